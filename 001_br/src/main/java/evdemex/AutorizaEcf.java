/*
 * Entry point whose main method takes the arguments and does nothing with them.
 */
package evdemex;

public class AutorizaEcf {

    public static void main(String[] args) {
    }

}
