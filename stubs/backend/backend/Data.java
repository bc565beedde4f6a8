// Stands in for the app's PHP backend: the database it would read, loaded from data.properties
// (the format is described at the top of that file).
package backend;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

final class Data {

    static final class Seller {
        int id;
        String city, title, shortdesc, image;
        Set<String> meals = new HashSet<>(); // lower case: breakfast, lunch, dinner
        double rating, price;
    }

    static final class Pack {
        int id;
        String title, shortdesc, fimg, tenure, image;
        double rating, price;
    }

    final List<String> cities = new ArrayList<>();
    final List<String[]> localities = new ArrayList<>(); // {city, locality}
    final List<Seller> sellers = new ArrayList<>();
    final List<Pack> packages = new ArrayList<>();
    final Set<String> promos = new HashSet<>();                  // upper case
    final Map<String, String> buyers = new HashMap<>();          // lower-case email -> password
    final Map<String, String> sellerAccounts = new HashMap<>();  // lower-case email -> password

    static Data load(Path file) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(r);
        }
        List<String> keys = new ArrayList<>(p.stringPropertyNames());
        keys.sort(Comparator.comparing(Data::kind).thenComparingInt(Data::number));
        Data d = new Data();
        for (String key : keys) {
            String[] f = p.getProperty(key).split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            try {
                d.add(kind(key), number(key), f);
            } catch (RuntimeException e) {
                throw new IOException(file + ": bad entry " + key + " = " + p.getProperty(key), e);
            }
        }
        return d;
    }

    private void add(String kind, int n, String[] f) {
        switch (kind) {
            case "city":
                cities.add(f[0]);
                break;
            case "locality":
                localities.add(new String[]{f[0], f[1]});
                break;
            case "seller":
                Seller s = new Seller();
                s.id = n;
                s.city = f[0];
                for (String meal : f[1].split(",")) s.meals.add(meal.trim().toLowerCase(Locale.ROOT));
                s.title = f[2];
                s.shortdesc = f[3];
                s.rating = Double.parseDouble(f[4]);
                s.price = Double.parseDouble(f[5]);
                s.image = f[6];
                sellers.add(s);
                break;
            case "package":
                Pack k = new Pack();
                k.id = n;
                k.title = f[0];
                k.shortdesc = f[1];
                k.rating = Double.parseDouble(f[2]);
                k.fimg = f[3];
                k.tenure = f[4];
                k.price = Double.parseDouble(f[5]);
                k.image = f[6];
                packages.add(k);
                break;
            case "promo":
                promos.add(f[0].toUpperCase(Locale.ROOT));
                break;
            case "buyer":
                buyers.put(f[0].toLowerCase(Locale.ROOT), f[1]);
                break;
            case "selleraccount":
                sellerAccounts.put(f[0].toLowerCase(Locale.ROOT), f[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }

    private static String kind(String key) {
        return key.substring(0, key.lastIndexOf('.'));
    }

    private static int number(String key) {
        return Integer.parseInt(key.substring(key.lastIndexOf('.') + 1));
    }
}
