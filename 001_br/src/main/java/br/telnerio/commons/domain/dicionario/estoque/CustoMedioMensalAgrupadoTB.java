/*
 * Defines a stock-category table through Tabela with the same pattern as its siblings. The
 * constructor sets identity, primary key and reset flag, then the overrides register twelve
 * columns, one unique key and three foreign keys. The table holds three mandatory big integers and
 * five small integers, three of them bound to enums (TipoEstoque, MesFiscal,
 * OperacaoMotivoAjusteEstoque). It also has a four-character text field and one price and one
 * quantity domain column.
 */
package br.telnerio.commons.domain.dicionario.estoque;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.enuns.OperacaoMotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoEstoque;

public class CustoMedioMensalAgrupadoTB extends Tabela {

	public CustoMedioMensalAgrupadoTB() {
		// Same constructor shape as the other tables: the helper values and TipoTabela.ESTOQUE go
		// to super before the key and reset flag are set.
		super(NfeXML.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), TipoTabela.ESTOQUE);

		setChavePrimaria(NfeXML.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	
	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		bigInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).notNull();
		bigInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).notNull();
		smallInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).classeEnum(TipoEstoque.class);
		// Unlike its neighbours, this small integer has no classeEnum, so its values are not tied
		// to an enum; the last small integer below is the same.
		smallInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));
		smallInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).classeEnum(MesFiscal.class);
		varChar(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), 4);
		smallInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI("")).classeEnum(OperacaoMotivoAjusteEstoque.class);
		smallInt(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""));

		// One PRECO6 column and one QUANTIDADE column, neither of them marked notNull.
		dominio(ArquivoRemessa.IiIIiiiiiiIiiI(""), Dominio.PRECO6, NfeXML.IiIIiiiiiiIiiI(""));
		dominio(ArquivoRemessa.IiIIiiiiiiIiiI(""), Dominio.QUANTIDADE, NfeXML.IiIIiiiiiiIiiI(""));
	}
	
	
	@Override
	public void adicionaChavesUnicas() {
		// Nine arguments in one call register a single unique key, the widest key of the three
		// tables.
		addChaveUnica(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""),
			ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), 
			NfeXML.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""),NfeXML.IiIIiiiiiiIiiI(""), 
			ArquivoRemessa.IiIIiiiiiiIiiI(""));
	}

	
	@Override
	public void adicionaChavesEstrangeiras() {
		// Three foreign keys are registered, each by its own call.
		addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), 
			NfeXML.IiIIiiiiiiIiiI(""), "");
		addChaveEstrangeira(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), "","");
		addChaveEstrangeira(ArquivoRemessa.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""),
			ArquivoRemessa.IiIIiiiiiiIiiI(""),"");
	}

}
