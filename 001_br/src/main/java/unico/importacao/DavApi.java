/*
 * Describes one DAV record for import, extending TabelaDav with a CFOP id, a stock location given
 * both by id and by code, the text fields extra3 to extra10, and a list of items. Each field
 * carries AnotacaoImportacaoCampo metadata. The items list also carries AnotacaoImportacaoItens,
 * which pairs it with DavItemApi rows. The accessors only read and write the fields and do no
 * checks or conversion.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoItens;

import java.util.List;

public class DavApi extends TabelaDav {

	public static final long serialVersionUID = 1L;

	@AnotacaoImportacaoCampo(descricao = "Id da CFOP")
	private Long idCfop;

	@AnotacaoImportacaoCampo(descricao = "Id do local de estoque")
	private Long idLocalEstoque;

	/**
	 * The only field here that sets nomeColuna and chavesEstrangeiras. It links the code to a
	 * column named "codigo" through the key name "fk_dav_localestoque", so renaming either string
	 * changes which column and key are matched.
	 */
	@AnotacaoImportacaoCampo(descricao = "Código do local de estoque", tamanho = 20, nomeColuna = "codigo", chavesEstrangeiras = "fk_dav_localestoque")
	private String codigoLocalEstoque;

	/**
	 * All eight extra fields share tamanho 100 and carry no obrigatorio flag, so each is optional
	 * text.
	 */
	@AnotacaoImportacaoCampo(descricao = "Campo extra 3", tamanho = 100)
	private String extra3;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 4", tamanho = 100)
	private String extra4;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 5", tamanho = 100)
	private String extra5;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 6", tamanho = 100)
	private String extra6;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 7", tamanho = 100)
	private String extra7;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 8", tamanho = 100)
	private String extra8;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 9", tamanho = 100)
	private String extra9;

	@AnotacaoImportacaoCampo(descricao = "Campo extra 10", tamanho = 100)
	private String extra10;

	/**
	 * Item rows come from DavItemApi and are tied to this record through the column "iddav".
	 */
	@AnotacaoImportacaoCampo(descricao = "itens")
	@AnotacaoImportacaoItens(classe = DavItemApi.class, nomeColuna = "iddav")
	private List<DavItemApi> itens;

	public Long getIdCfop() {
		return idCfop;
	}

	public void setIdCfop(Long idCfop) {
		this.idCfop = idCfop;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public String getCodigoLocalEstoque() {
		return codigoLocalEstoque;
	}

	public void setCodigoLocalEstoque(String codigoLocalEstoque) {
		this.codigoLocalEstoque = codigoLocalEstoque;
	}

	/**
	 * Unlike ImportacaoDado.getLayouts, this getter does no lazy creation, so it returns null
	 * until setItens is called. setItens keeps the caller's list reference as it is.
	 */
	public List<DavItemApi> getItens() {
		return itens;
	}

	public void setItens(List<DavItemApi> itens) {
		this.itens = itens;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public String getExtra9() {
		return extra9;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}
}
