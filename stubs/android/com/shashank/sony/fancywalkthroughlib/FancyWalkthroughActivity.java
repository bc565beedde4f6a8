// Stand-in for the FancyWalkthrough library's activity (com.shashank.sony.fancywalkthroughlib),
// which no registry serves here: shows the cards one at a time on the background colour, with
// indicator dots, Prev/Next controls and, on the last card, the finish button.
package com.shashank.sony.fancywalkthroughlib;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class FancyWalkthroughActivity extends AppCompatActivity {
    private List<FancyWalkthroughCard> cards = new ArrayList<>();
    private int current;
    private int activeColorRes, inactiveColorRes;
    private LinearLayout root, cardView, dots;
    private ImageView icon;
    private TextView title, description;
    private Button prev, next, finishButton;
    private View controls;

    public abstract void onFinishButtonPressed();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = dp(16);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, dp(24), pad, pad);

        cardView = new LinearLayout(this);
        cardView.setOrientation(LinearLayout.VERTICAL);
        cardView.setGravity(Gravity.CENTER_HORIZONTAL);
        cardView.setPadding(pad, 0, pad, pad);
        icon = new ImageView(this);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        title = new TextView(this);
        title.setTextSize(22);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad, 0, pad / 2);
        description = new TextView(this);
        description.setTextSize(16);
        description.setGravity(Gravity.CENTER);
        cardView.addView(icon);
        cardView.addView(title);
        cardView.addView(description);
        root.addView(cardView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        dots = new LinearLayout(this);
        dots.setGravity(Gravity.CENTER);
        dots.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(dots);

        LinearLayout row = new LinearLayout(this);
        prev = new Button(this);
        prev.setText("Prev");
        next = new Button(this);
        next.setText("Next");
        finishButton = new Button(this);
        finishButton.setText("Finish");
        row.addView(prev, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(next, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(row);
        root.addView(finishButton);
        controls = row;
        setContentView(root);

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current > 0) showCard(current - 1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current < cards.size() - 1) showCard(current + 1);
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishButtonPressed();
            }
        });
    }

    public void setFinishButtonTitle(String text) {
        finishButton.setText(text);
    }

    public void showNavigationControls(boolean show) {
        controls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setColorBackground(int colorRes) {
        root.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setInactiveIndicatorColor(int colorRes) {
        inactiveColorRes = colorRes;
    }

    public void setActiveIndicatorColor(int colorRes) {
        activeColorRes = colorRes;
    }

    public void setOnboardPages(List<FancyWalkthroughCard> pages) {
        cards = pages;
        if (!cards.isEmpty()) showCard(0);
    }

    private void showCard(int index) {
        current = index;
        FancyWalkthroughCard card = cards.get(index);
        if (card.backgroundColorRes != 0) cardView.setBackgroundColor(color(card.backgroundColorRes));
        icon.setImageResource(card.iconResId);
        // Scale the requested icon size down so the icon fits the screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = card.iconWidth, h = card.iconHeight;
        float scale = 1f;
        if (w > 0 && h > 0) {
            scale = Math.min(1f, Math.min((dm.widthPixels - dp(64)) / (float) w, dm.heightPixels * 0.35f / h));
            w = (int) (w * scale);
            h = (int) (h * scale);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        lp.setMargins((int) (card.marginLeft * scale), (int) (card.marginTop * scale),
                (int) (card.marginRight * scale), (int) (card.marginBottom * scale));
        icon.setLayoutParams(lp);
        title.setText(card.title);
        description.setText(card.description);
        if (card.titleColorRes != 0) title.setTextColor(color(card.titleColorRes));
        if (card.descriptionColorRes != 0) description.setTextColor(color(card.descriptionColorRes));

        dots.removeAllViews();
        for (int i = 0; i < cards.size(); i++) {
            View dot = new View(this);
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            int res = i == index ? activeColorRes : inactiveColorRes;
            d.setColor(res != 0 ? color(res) : (i == index ? 0xFF000000 : 0xFF9E9E9E));
            d.setStroke(1, 0xFF616161);
            dot.setBackground(d);
            LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(10), dp(10));
            dlp.setMargins(dp(4), 0, dp(4), 0);
            dots.addView(dot, dlp);
        }
        boolean last = index == cards.size() - 1;
        prev.setEnabled(index > 0);
        next.setEnabled(!last);
        finishButton.setVisibility(last ? View.VISIBLE : View.GONE);
    }

    private int color(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }
}
