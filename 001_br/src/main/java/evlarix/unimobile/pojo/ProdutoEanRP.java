/*
 * Pairs an ean string with a product id and an idRepresentada through plain accessors. Static
 * helpers sit beside them: decrypt undoes a keyless per-position XOR, and two others only cast
 * their argument to String.
 */
package evlarix.unimobile.pojo;

public class ProdutoEanRP {

	private Long idRepresentada;
	private Long idProduto;
	private String ean;

	public Long getIdRepresentada() {
		return idRepresentada;
	}
	public void setIdRepresentada(Long idRepresentada) {
		this.idRepresentada = idRepresentada;
	}
	public Long getIdProduto() {
		return idProduto;
	}
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	public String getEan() {
		return ean;
	}
	public void setEan(String ean) {
		this.ean = ean;
	}

	/**
	 * Each character's mask depends only on its distance from the end: the last, third-from-last
	 * and so on share one mask, the others share the second; null or a non-String argument fails.
	 */
	public static String decrypt(Object obj) {
		String xpto = (String) obj;

		int xptoLength = xpto.length();
		char[] dec = new char[xptoLength];

		// walks from the end, alternating two XOR masks
		for (int i = xptoLength - 1; i >= 0;) {
			dec[i] = (char) (xpto.charAt(i) ^ (((3 ^ 5) << 4) ^ 3)); i--;
			// Stops an odd-length input once index 0 has been written.
			if (i < 0) break;
			dec[i] = (char) (xpto.charAt(i) ^ ((4 << 3) ^ (2 ^ 5))); i--;
		}

		return new String(dec);
	}

	/**
	 * Returns the argument cast to String with no change; null passes through and a non-String
	 * throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}
}
