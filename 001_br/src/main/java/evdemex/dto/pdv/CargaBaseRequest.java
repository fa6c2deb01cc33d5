/*
 * Request implementing ICargaRequest, so code that takes an ICargaRequest can read its session,
 * filial code, forcar flag and hash without knowing this class. getSessao is not declared here, so
 * it is inherited through StatelessRequest. Besides those, the request carries image and icon
 * flags, a diasSeguranca count, a LocacaoPDV, a list of ColunaCargaBase table and column pairs,
 * and a parte number.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.core.licenca.LocacaoPDV;
import br.telnerio.commons.core.sistema.StatelessRequest;

import java.util.List;

public class CargaBaseRequest extends StatelessRequest implements ICargaRequest {

	private String filial;
	private boolean exibeImagemProduto;
	private int diasSeguranca;
	private boolean forcar;
	private LocacaoPDV locacaoPDV;
	private List<ColunaCargaBase> colunasCargaBase;
	private String hash;
	/**
	 * parte and diasSeguranca are primitive ints and read 0 when never set.
	 */
	private int parte;
	private boolean carregarIconesWeb;

	public String getFilial() {
		return filial;
	}

	public void setFilial(String filial) {
		this.filial = filial;
	}

	public boolean isExibeImagemProduto() {
		return exibeImagemProduto;
	}

	public void setExibeImagemProduto(boolean exibeImagemProduto) {
		this.exibeImagemProduto = exibeImagemProduto;
	}

	public int getDiasSeguranca() {
		return diasSeguranca;
	}

	public void setDiasSeguranca(int diasSeguranca) {
		this.diasSeguranca = diasSeguranca;
	}

	@Override
	public boolean isForcar() {
		return forcar;
	}

	@Override
	public void setForcar(boolean forcar) {
		this.forcar = forcar;
	}

	public LocacaoPDV getLocacaoPDV() {
		return locacaoPDV;
	}

	public void setLocacaoPDV(LocacaoPDV locacaoPDV) {
		this.locacaoPDV = locacaoPDV;
	}

	public List<ColunaCargaBase> getColunasCargaBase() {
		return colunasCargaBase;
	}

	public void setColunasCargaBase(List<ColunaCargaBase> colunasCargaBase) {
		this.colunasCargaBase = colunasCargaBase;
	}

	public int getParte() {
		return parte;
	}

	public void setParte(int parte) {
		this.parte = parte;
	}

	@Override
	public String getHash() {
		return hash;
	}

	/**
	 * setHash is not part of ICargaRequest, which only reads the hash.
	 */
	public void setHash(String hash) {
		this.hash = hash;
	}

	public boolean isCarregarIconesWeb() {
		return carregarIconesWeb;
	}

	public void setCarregarIconesWeb(boolean carregarIconesWeb) {
		this.carregarIconesWeb = carregarIconesWeb;
	}

	/**
	 * Satisfies ICargaRequest.getCodigoFilial by delegating to getFilial, so the two always return
	 * the same value.
	 */
	public String getCodigoFilial() {
		return this.getFilial();
	}

}
