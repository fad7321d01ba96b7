/*
 * Names the dominant color of an image by comparing sampled pixel colors with a fixed palette of
 * 32 named CIELAB colors. getPointGroup picks 15 random 5×5 blocks of coordinates near the image
 * centre. getColotName takes one array of packed RGB colors per block, averages each block,
 * converts it through RGB2XYZ and getLAB, matches it to the nearest palette entry and returns the
 * name that wins the most blocks. NAMES, Ls, As and Bs are parallel arrays read by the same index.
 * getRGB goes the other way, from LAB to an opaque packed RGB int.
 */
package com.brisatix.pad.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

/**
 * 取一个图像内像素的主要颜色名称
 * 1、从图片的中部的随机区域取出小的矩形5*5
 * 2、取这些矩形内颜色的平均颜色
 * 3、将平均颜色rgb转成lab
 * 4、把这些lab颜色按颜色名称分类计数
 * 5、得出颜色最多的名称
 */
public class ColorGetter{
    /**
     * Shared by every call, so getPointGroup returns different blocks each time.
     */
    private static final Random RAN = new Random();
    /**
     * 颜色名称
     */
    static final String[] NAMES = new String[]{"军绿色","墨绿色","姜黄色","宝蓝色","暗紫色","杏色","枣红色","棕黄色","橘红色","橘黄色","橙色","正红色","浅灰色","浅紫色","浅红色","浅蓝色","深灰色","深蓝色","玫红色","白色","米黄色","粉红色","绛红色","薄荷绿","裸色","褐色","酒红色","金黄色","青色","驼色","鲜紫色","黑色"};

    /**
     * 各颜色名称对应的LAB值
     */
    static final double[] Ls = new double[]{29.4189709785782,28.760405378775516,63.43267607746087,23.551407981043972,31.47896087424796,84.23235099917387,25.256210460607967,55.26337761145783,49.681440592517845,59.09572804417115,54.28911159410437,35.07660232844404,65.43726462920553,71.84435238614593,58.089400818715106,72.51330260509458,37.33744733905093,20.45681871418069,39.971971433788035,95.17782605625466,90.03808681536893,75.0153695088095,29.626794659713923,65.24621660779155,74.82613447071141,29.112763119577906,18.7851734578647,78.5323324036946,61.05982269263524,34.584072855672346,43.433926984285115,5.463911415937865,};
    static final double[] As = new double[]{-9.648084870991308,-25.25082336321019,8.069872548749245,18.56438884153716,32.814866125803285,3.8492488454907603,26.09195267600481,7.5274161385140985,57.97245276545754,33.828672671172235,50.5724242233,57.38515462415988,-0.3783092585641912,15.330303310891525,61.73047191283193,0.09313024320856123,3.8922406049179683,7.910619408323521,67.45181491484037,-1.2918956591356778,-0.6691312176466124,24.65670058298136,33.409961836354476,-18.578660383225255,13.023469135512277,19.033738308540716,25.76201980047685,4.796760508140374,-34.247145858627036,15.415770220230913,66.12689367988767,0.0};
    static final double[] Bs = new double[]{13.549623282008827,17.86514519040662,62.97183376274646,-40.819865183219896,-25.206831045602996,10.833547037587433,10.650303991267872,38.832054276218365,47.68733418153448,53.83763536978824,58.93180494738215,36.845147058290415,1.0376069410586775,-18.016354671417577,28.25386482965935,-26.567184600118267,-3.1741583324885525,-20.936515550050984,-5.920634885421738,-1.5453103968034343,29.081628420186732,-6.898738455521536,9.890299529961444,-0.691654408459419,15.159899472879257,23.436110285679955,3.89126112622048,74.09467723227462,-8.903150526865478,27.317720412696602,-43.48948555454444,0.0};


    /**
     * 给出像素颜色的数字，取平均值
     * @param cs
     * @return The RGB value of the dot
     */
    private static int getColor(int[] cs) {
        // Each packed int is split into its 8-bit red, green and blue parts, and bits above 24 are
        // ignored. Each sum is divided by the count with truncating integer division, and the
        // parts are repacked without alpha. For example, 0xFF0000 and 0x0000FF average to
        // 0x7F007F, since 255/2 is 127. An empty array divides by zero and throws
        // ArithmeticException.
        int rs = 0;
        int gs = 0;
        int bs = 0;
        for (int c : cs) {
            rs += (c >>> 16) & 0xff;
            gs += (c >>> 8) & 0xff;
            bs += (c >>> 0) & 0xff;
        }

        System.out.println();

        int len = cs.length;
        rs /= len;
        gs /= len;
        bs /= len;

        return rs<<16 | gs<<8 | bs;
    }

    /**
     * 由rgb颜色值获得xyz值
     * @param c The RGB value of the dot
     */
    static double[]RGB2XYZ(int c){

        // Each channel is scaled to 0..1 and linearized with the sRGB curve (divided by 12.92 up
        // to 0.04045, power 2.4 above). The sRGB-to-XYZ matrix is then applied. White 0xFFFFFF
        // gives about X 0.9505, Y 1.0, Z 1.0888, which is the reference white used by getLAB.
        int sR = (c >>> 16) & 0xff;
        int sG = (c >>> 8) & 0xff;
        int sB = (c >>> 0) & 0xff;
        double R,G,B,X,Y,Z,r,g,b;
        R=sR/255.0;
        G=sG/255.0;
        B=sB/255.0;
        if(R<=0.04045){
            r = R/12.92;
        }else{
            r = Math.pow((R+0.055)/1.055,2.4);
        }
        if(G<=0.04045){
            g= G/12.92;
        }else{
            g = Math.pow((G+0.055)/1.055,2.4);
        }
        if(B<=0.04045){
            b = B/12.92;
        }else{
            b = Math.pow((B+0.055)/1.055,2.4);
        }

        X = 0.4124564 * r + 0.3575761 * g + 0.1804375 * b;
        Y = 0.2126729 * r + 0.7151522 * g + 0.0721750 * b;
        Z = 0.0193339 * r + 0.1191920 * g + 0.9503041 * b;

        return new double[]{X,Y,Z};
    }


    /**
     * 从rgb颜色求lab
     * @param c The RGB value of the dot
     */
    public static double[] getLAB(int c){
        // XYZ is divided by the reference white, then passed through the CIE function: a cube root
        // above epsilon, and the linear form (kappa·t + 16)/116 below it, where the cube root gets
        // steep near zero. White gives L 100 with a and b near 0. Black takes the linear branch
        // for all three, so each f is 16/116 and L is 0.
        double[] rs = RGB2XYZ(c);
        double epsilon = 0.008856;	//actual CIE standard
        double kappa   = 903.3;	//actual CIE standard
        double X = rs[0];
        double Y =rs[1];
        double Z =rs[2];

        double Xr = 0.950456;	//reference white
        double Yr = 1.0;		//reference white
        double Zr = 1.088754;	//reference white

        double xr = X/Xr;
        double yr = Y/Yr;
        double zr = Z/Zr;

        double fx, fy, fz;
        if(xr > epsilon)
            fx = Math.pow(xr, 1.0/3.0);
        else
            fx = ((kappa*xr + 16.0)/116.0);

        if(yr > epsilon)
            fy = Math.pow(yr, 1.0/3.0);
        else
            fy = ((kappa*yr + 16.0)/116.0);

        if(zr > epsilon)
            fz = Math.pow(zr, 1.0/3.0);
        else
            fz = ((kappa*zr + 16.0)/116.0);

        // The array from RGB2XYZ is overwritten in place, so on return index 0 holds L rather than
        // X.
        rs[0]=116.0*fy-16.0;
        rs[1]=500.0*(fx-fy);
        rs[2]=200.0*(fy-fz);

        return rs;
    }

    /**
     * 从lab值求alpha rgb颜色
     * @param L L color
     * @param a a color
     * @param b b color
     */
    public static int getRGB(double L,double a,double b){
        // Inverts getLAB. It recovers Y from L, using L/903.3 when the cube falls below 0.008856,
        // then rebuilds fY and derives X and Z from a and b. The threshold 0.206893 is the cube
        // root of 0.008856, so it picks the same branch on the f side.
        double Ls =  (L+16)/116;
        double fY = Math.pow(Ls, 3);
        if (fY < 0.008856) {
            fY = L/903.3;
        }
        double Y = fY;
        if (fY > 0.008856) {
            fY = Math.pow(fY, 1.0/3);
        } else {
            fY = 7.787*fY + 16.0/116;
        }

        double fX = a/500 + fY;
        double X;
        if (fX > 0.206893) {
            X = Math.pow(fX, 3);
        } else {
            X = (fX - 16.0/116)/7.787;
        }

        double fZ = fY - b/200;
        double Z;
        if (fZ > 0.206893) {
            Z = Math.pow(fZ, 3);
        } else {
            Z = (fZ - 16.0/116)/7.787;
        }

        // Scaling by the reference white times 255 puts XYZ on a 0..255 range, so the inverse
        // matrix below yields linear RGB on that same range.
        X *= (0.950456 * 255);
        Y *=          255;
        Z *= (1.088754 * 255);

        double RR = 3.240479*X - 1.537150*Y - 0.498535*Z;
        double GG = -0.969256*X + 1.875992*Y + 0.041556*Z;
        double BB = 0.055648*X - 0.204043*Y + 1.057311*Z;
        // sRGB encoding of the linear values, the inverse of RGB2XYZ's decoding.
        RR = RR <= 0.0031308*255 ? 12.92*RR : 255*(1.055*Math.pow(RR/255, 1/2.4) - 0.055);
        GG = GG <= 0.0031308*255 ? 12.92*GG : 255*(1.055*Math.pow(GG/255, 1/2.4) - 0.055);
        BB = BB <= 0.0031308*255 ? 12.92*BB : 255*(1.055*Math.pow(BB/255, 1/2.4) - 0.055);
        // Out-of-gamut LAB inputs give negative or over-range channels, so each is clamped to
        // 0..255 before truncation. Unlike getColor, the result has full alpha.
        int R = (int)(RR<0? 0: RR>255? 255 : RR);
        int G = (int)(GG<0? 0: GG>255? 255 : GG);
        int B = (int)(BB<0? 0: BB>255? 255 : BB);

        return 0xff000000 | (R<<16) | (G << 8) | B;
    }

    /**
     * 挑选n个点组，每个点组有m个点，挑图片的中部
     * @param w The width of the image
     * @param h The height of the image
     */
    public static PointGroup[] getPointGroup(int w, int h){
        // Null rather than an empty array, so callers must check. A width or height of 1 to 4
        // gives tw or th of 0, and Random.nextInt(0) then throws IllegalArgumentException.
        if(w == 0 || h == 0)
            return null;

        int tw = w/5;
        int th = h/5;

        PointGroup[] rs = new PointGroup[15];
        for(int i=0; i<rs.length; i++) {
            PointGroup r = new PointGroup(25);
            rs[i] = r;

            // The start lies in the middle fifth of each axis. For w = 500, tw is 100 and px is
            // 200..299, so the block covers up to x 303.
            int px = RAN.nextInt(tw) + tw*2;
            int py = RAN.nextInt(th) + th*2;

            // io runs 0..24 in x-major order: the first five points share px while y goes from py
            // to py+4.
            int io =0;
            for(int x=0; x<5; x++) {
                for(int y=0; y<5; y++) {
                    r.xs[io] = px+x;
                    r.ys[io] = py+y;
                    io++;
                }
            }
        }

        return rs;
    }

    /**
     * 取颜色名字
     * @param css
     * @return
     */
    public static String getColotName(int[][] css){
        // Each block is first ranked by distance in the a-b plane alone. Leading entries within 4
        // units are counted, at most 7, and at least the nearest one is kept. With two or more
        // candidates, those are re-ranked by full L-a-b distance, so lightness decides among
        // similar hues. For a = 0, b = 0 the a-b distances are 黑色 0, 浅灰色 about 1.1, 白色 about 2.0
        // and 深灰色 about 5.0, so three remain. With L 90 their full distances are about 84.5, 24.6
        // and 5.6, so 白色 wins.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int[] cs : css) {
            int n = getColor(cs);
            double[] ds = getLAB(n);

            Item[] items = new Item[NAMES.length];
            for (int i = 0; i < NAMES.length; i++) {
                double d1 = As[i] - ds[1];
                double d2 = Bs[i] - ds[2];
                items[i] = new Item();
                items[i].d = Math.sqrt(d1 * d1 + d2 * d2);
                items[i].index = i;
            }
            // The object sort is stable, so on equal distances the earlier palette index stays
            // first.
            Arrays.sort(items);

            //距离只需不大于4
            int count = 0;
            for(; count<7; count++) {
                if(items[count].d > 4) {
                    break;
                }
            }
            if(count <= 0) {
                count = 1;
            }
            if(count > 1){
                items = Arrays.copyOf(items, count);
                for(int i=0; i<count; i++) {
                    double d0 = Ls[items[i].index] - ds[0];
                    double d1 = As[items[i].index] - ds[1];
                    double d2 = Bs[items[i].index] - ds[2];
                    items[i].d = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                }
                Arrays.sort(items);
            }
            for(int i=0; i<3 && i<items.length; i++) {
                System.out.print(items[i] + " ");
            }
            String name = NAMES[items[0].index];

            // Counts how many blocks chose each name.
            if(map.get(name) == null) {
                map.put(name, 1);
            } else {
                map.put(name, map.get(name)+1);
            }
        }

        // Only a strictly larger count replaces the current pick, so among equal counts the first
        // in HashMap iteration order wins, which is unrelated to block order. An empty css leaves
        // the map empty and returns null.
        String name = null;
        int max = 0;
        for(String n : map.keySet()) {
            int v = map.get(n);
            if(v > max) {
                max = v;
                name = n;
            }
        }
        return name;

    }

    /**
     * Point k of a group is (xs[k], ys[k]). The constructor is package-private, so groups are
     * created inside this package, here by getPointGroup.
     */
    public static class PointGroup {
        public int[] xs;
        public int[] ys;

        PointGroup(int len) {
            xs = new int[len];
            ys = new int[len];
        }
    }

    /**
     * Pairs a distance with a palette index. compareTo orders by ascending d, so after sorting
     * items[0] is the nearest palette entry.
     */
    private static class Item implements Comparable<Item>{
        double d;
        int index;
        public int compareTo(Item o) {
            if(d < o.d) return -1;
            if(d > o.d) return 1;
            return 0;
        }

        public String toString() {
            return NAMES[index]+","+d;
        }
    }
}
