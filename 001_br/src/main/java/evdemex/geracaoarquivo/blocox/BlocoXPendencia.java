/*
 * XStream-mapped pending item read from a Pendencia element, holding a code, a description, a
 * quantity and a nested list of receipts.
 */
package evdemex.geracaoarquivo.blocox;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Pendência retornada pela SEF na consulta de pendências do contribuinte.
 */
@XStreamAlias("Pendencia")
public class BlocoXPendencia {

	/**
	 * codigo and quantidade are primitive ints, so a missing element leaves them at 0.
	 */
	@XStreamAlias("Codigo")
	private int codigo;

	@XStreamAlias("Descricao")
	private String descricao;

	@XStreamAlias("Quantidade")
	private int quantidade;

	/**
	 * Recibos is a wrapper object that mirrors the Recibos element; it stays null when that
	 * element is absent.
	 */
	@XStreamAlias("Recibos")
	private Recibos recibos;

	/**
	 * Recibos dos arquivos ligados à pendência.
	 */
	public static class Recibos {

		/**
		 * XStreamImplicit maps each repeated Recibo child straight into this list, with no extra
		 * collection element between them.
		 */
		@XStreamImplicit(itemFieldName = "Recibo")
		private List<String> lista;

		public List<String> getLista() {
			return lista;
		}
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public int getQuantidade() {
		return quantidade;
	}

	public Recibos getRecibos() {
		return recibos;
	}
}
