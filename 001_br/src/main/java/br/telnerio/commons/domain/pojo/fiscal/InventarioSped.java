/*
 * Holds the SPED inventory settings on top of InventarioFiscal: the reason for the inventory, the
 * base-calculation type, the H020 options, a block E adjustment with its E111 code and
 * description, and the item list. The flags are primitive booleans that start false, and the enum
 * settings start null, so a fresh instance has every option off and no type chosen. The class only
 * stores these choices and enforces no rule between them; for example, geraH020 can be false while
 * escriturarH010ComValorH020 is true.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.TipoAjusteBlocoE;
import br.telnerio.commons.domain.pojo.enuns.TipoCalculoBaseInventarioSpedItem;
import br.telnerio.commons.sped.fiscal.MotivoInventario;
import br.telnerio.commons.sped.fiscal.TipoTributacaoInventario;
import java.util.List;

public class InventarioSped extends InventarioFiscal {

	public static final long serialVersionUID = 1L;

	private boolean calcularImpostoPresumido;
	private String codigoAjusteE111;
	private String descricaoComplementar;
	private boolean escriturarH010ComValorH020;
	private boolean geraH020;
	@BDTransient
	private List<InventarioSpedItem> itens;
	private MotivoInventario motivoInventario;
	private TipoAjusteBlocoE tipoAjusteBlocoE;
	/**
	 * tipoBaseCalculo shares its enum type with InventarioSpedItem.tipoCalculoBase. The two are
	 * separate fields, and setting this one does not touch any item.
	 */
	private TipoCalculoBaseInventarioSpedItem tipoBaseCalculo;
	private TipoTributacaoInventario tipoTributacaoInventarioH020;

	public boolean isCalcularImpostoPresumido() {
		return calcularImpostoPresumido;
	}

	public void setCalcularImpostoPresumido(boolean calcularImpostoPresumido) {
		this.calcularImpostoPresumido = calcularImpostoPresumido;
	}

	public String getCodigoAjusteE111() {
		return codigoAjusteE111;
	}

	public void setCodigoAjusteE111(String codigoAjusteE111) {
		this.codigoAjusteE111 = codigoAjusteE111;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public boolean isEscriturarH010ComValorH020() {
		return escriturarH010ComValorH020;
	}

	public void setEscriturarH010ComValorH020(boolean escriturarH010ComValorH020) {
		this.escriturarH010ComValorH020 = escriturarH010ComValorH020;
	}

	public boolean isGeraH020() {
		return geraH020;
	}

	public void setGeraH020(boolean geraH020) {
		this.geraH020 = geraH020;
	}

	public List<InventarioSpedItem> getItens() {
		return itens;
	}

	public void setItens(List<InventarioSpedItem> itens) {
		this.itens = itens;
	}

	public MotivoInventario getMotivoInventario() {
		return motivoInventario;
	}

	public void setMotivoInventario(MotivoInventario motivoInventario) {
		this.motivoInventario = motivoInventario;
	}

	public TipoAjusteBlocoE getTipoAjusteBlocoE() {
		return tipoAjusteBlocoE;
	}

	public void setTipoAjusteBlocoE(TipoAjusteBlocoE tipoAjusteBlocoE) {
		this.tipoAjusteBlocoE = tipoAjusteBlocoE;
	}

	public TipoCalculoBaseInventarioSpedItem getTipoBaseCalculo() {
		return tipoBaseCalculo;
	}

	public void setTipoBaseCalculo(TipoCalculoBaseInventarioSpedItem tipoBaseCalculo) {
		this.tipoBaseCalculo = tipoBaseCalculo;
	}

	public TipoTributacaoInventario getTipoTributacaoInventarioH020() {
		return tipoTributacaoInventarioH020;
	}

	public void setTipoTributacaoInventarioH020(TipoTributacaoInventario tipoTributacaoInventarioH020) {
		this.tipoTributacaoInventarioH020 = tipoTributacaoInventarioH020;
	}
}
