/*
 * Defines a CADASTROS-type table whose columns adicionaColunas declares in order: a serial key,
 * two text columns, percentage-domain columns, five yes/no flags stored as small integers, and a
 * last percentage column tied to a licensed feature. The constructor sets the API description, the
 * primary key and reset permission. getComandoReset extends the inherited reset command, and
 * adicionaPublicaApi only switches publishing on, relying on the description set in the
 * constructor.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class PautaPrecoTB extends Tabela {

	public PautaPrecoTB() {
		super(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);

		setDescricaoTabelaApi(TransmissorNfceUtil.IiIIiiiiiiIiiI(""));

		setChavePrimaria(SaidasESS.IiIIiiiiiiIiiI(""), "");
		setPodeResetar(true);
	}

	@Override
	public void adicionaColunas() {
		serial("", TransmissorNfceUtil.IiIIiiiiiiIiiI("")).notNull();
		// The sizes 20 and 60 are the declared maximum lengths of the two text columns.
		varChar("", SaidasESS.IiIIiiiiiiIiiI(""), 20);
		varChar(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), 60);
		dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				SaidasESS.IiIIiiiiiiIiiI(""));
		dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				SaidasESS.IiIIiiiiiiIiiI(""));
		dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				SaidasESS.IiIIiiiiiiIiiI(""));
		dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL,
				SaidasESS.IiIIiiiiiiIiiI(""));
		// Each of these five small-integer columns is bound to EnumSimNao, so its value is read as
		// that enum rather than as a free number.
		smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""))
				.classeEnum(EnumSimNao.class);
		// Unlike the other percentage columns, this one is linked to GESTAO_CUSTO_PRECO through
		// funcionalidade.
		dominio(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, SaidasESS.IiIIiiiiiiIiiI(""))
				.funcionalidade(Funcionalidade.GESTAO_CUSTO_PRECO);
	}

	@Override
	public String getComandoReset() {
		// The extra text is concatenated directly after the inherited command, with no separator
		// added here, so the base command always comes first.
		return super.getComandoReset() + TransmissorNfceUtil.IiIIiiiiiiIiiI("");
	}

	@Override
	protected void adicionaPublicaApi() {
		setPublicaApi(true);
	}
}
