/*
 * Groups the parts that describe a service: place of provision, service code, foreign-trade data,
 * lease details, construction work, event activity and extra information. Each part is its own
 * object, set and read by reference.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

public class Servico {
	/**
	 * The bean does not require any of the seven parts; a part never set stays null.
	 */
	private LocalPrestacao locPrest;
	private CodigoServico cServ;
	private ExteriorServico comExt;
	/**
	 * lsadppu holds the LocacaoSublocacao part; its getter and setter keep that same name.
	 */
	private LocacaoSublocacao lsadppu;
	private InformacoesObra obra;
	private InformacoesAtividadeEvento atvEvento;
	private InformacoesComplementaresServico infoCompl;

	public LocalPrestacao getLocPrest() {
		return locPrest;
	}

	public void setLocPrest(LocalPrestacao locPrest) {
		this.locPrest = locPrest;
	}

	public CodigoServico getcServ() {
		return cServ;
	}

	public void setcServ(CodigoServico cServ) {
		this.cServ = cServ;
	}

	public ExteriorServico getComExt() {
		return comExt;
	}

	public void setComExt(ExteriorServico comExt) {
		this.comExt = comExt;
	}

	public LocacaoSublocacao getLsadppu() {
		return lsadppu;
	}

	public void setLsadppu(LocacaoSublocacao lsadppu) {
		this.lsadppu = lsadppu;
	}

	public InformacoesObra getObra() {
		return obra;
	}

	public void setObra(InformacoesObra obra) {
		this.obra = obra;
	}

	public InformacoesAtividadeEvento getAtvEvento() {
		return atvEvento;
	}

	public void setAtvEvento(InformacoesAtividadeEvento atvEvento) {
		this.atvEvento = atvEvento;
	}

	public InformacoesComplementaresServico getInfoCompl() {
		return infoCompl;
	}

	public void setInfoCompl(InformacoesComplementaresServico infoCompl) {
		this.infoCompl = infoCompl;
	}


}
