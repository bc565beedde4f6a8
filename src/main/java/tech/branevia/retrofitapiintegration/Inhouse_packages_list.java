package tech.branevia.retrofitapiintegration;

/**
 * One in-house package row: a seller row plus fimg, the food type image, and tenure, the package
 * length.
 */
public class Inhouse_packages_list extends Allseller {
    private String fimg;
    private String tenure;

    public Inhouse_packages_list(int id, String title, String shortdesc, double rating, String fimg,
                                 String tenure, double price, String image) {
        super(id, title, shortdesc, rating, price, image);
        this.fimg = fimg;
        this.tenure = tenure;
    }

    public String getFtypimage() {
        return fimg;
    }

    public String getTenure() {
        return tenure;
    }
}
