/*
 * Defines a financial table with a serial key, one varChar column and four percentage columns, and
 * it declares no foreign keys. The constructor sets the table identity and primary key, and
 * adicionaColunas supplies the columns. Names come from helper calls.
 */
package br.telnerio.commons.domain.dicionario.comissao;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.adicional.CobrancaEmailWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

/**
 * Tabela que armazena o percentual de comissão.
 *
 */
public class TipoComissaoTB extends Tabela {

	/**
	 * Passes the table name, a second name and TipoTabela.FINANCEIRO to the base class, split
	 * across two lines.
	 */
	public TipoComissaoTB() {
		super(SolicitarCadastroProdutoResponse.nomeSolicitar(""), CobrancaEmailWeb.nomeCobranca(""),
				TipoTabela.FINANCEIRO);
        setChavePrimaria(SolicitarCadastroProdutoResponse.nomeSolicitar(""), "");
	}

	@Override
	public void adicionaColunas() {
		serial("", "").notNull();
		// The third argument, 0x28ff & 0x57ff, evaluates to 0x00ff, which is 255.
		varChar(CobrancaEmailWeb.nomeCobranca(""), SolicitarCadastroProdutoResponse.nomeSolicitar(""),
				0x28ff & 0x57ff);
		// Four columns share the PERCENTUAL domain for percentage values.
		dominio(CobrancaEmailWeb.nomeCobranca(""), Dominio.PERCENTUAL, SolicitarCadastroProdutoResponse.nomeSolicitar(""));
		dominio(CobrancaEmailWeb.nomeCobranca(""), Dominio.PERCENTUAL, SolicitarCadastroProdutoResponse.nomeSolicitar(""));
		dominio(CobrancaEmailWeb.nomeCobranca(""), Dominio.PERCENTUAL, SolicitarCadastroProdutoResponse.nomeSolicitar(""));
		dominio(CobrancaEmailWeb.nomeCobranca(""), Dominio.PERCENTUAL, SolicitarCadastroProdutoResponse.nomeSolicitar(""));
	}
}
