// Stand-in for the FancyWalkthrough library's card (com.shashank.sony.fancywalkthroughlib),
// which no registry serves here: the data of one walkthrough page.
package com.shashank.sony.fancywalkthroughlib;

public class FancyWalkthroughCard {
    final String title;
    final String description;
    final int iconResId;
    int backgroundColorRes;
    int titleColorRes;
    int descriptionColorRes;
    int iconWidth = -2, iconHeight = -2, marginTop, marginLeft, marginRight, marginBottom;

    public FancyWalkthroughCard(String title, String description, int iconResId) {
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
    }

    public void setBackgroundColor(int colorRes) {
        backgroundColorRes = colorRes;
    }

    public void setIconLayoutParams(int width, int height, int marginTop, int marginLeft,
                                    int marginRight, int marginBottom) {
        this.iconWidth = width;
        this.iconHeight = height;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    public void setTitleColor(int colorRes) {
        titleColorRes = colorRes;
    }

    public void setDescriptionColor(int colorRes) {
        descriptionColorRes = colorRes;
    }
}
