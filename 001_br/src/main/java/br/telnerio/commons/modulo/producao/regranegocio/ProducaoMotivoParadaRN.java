/*
 * Business rules for production stop reasons. The grid shows four columns and is filtered by an
 * equality condition against 0. The combo is built from the DAO's select, and the list of active
 * stop reasons is also taken straight from the DAO.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMotivoParada;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.EnderecoCompradorMercadoLivre;
import br.telnerio.commons.modulo.producao.dao.ProducaoMotivoParadaDAO;

import java.util.ArrayList;
import java.util.List;

public class ProducaoMotivoParadaRN extends AbstractRegraNegocio<ProducaoMotivoParada, ProducaoMotivoParadaDAO> {

	public ProducaoMotivoParadaRN() {
		super(new ProducaoMotivoParadaDAO());
	}

	/**
	 * Returns the pooled shared instance for this class instead of a new object.
	 */
	public static ProducaoMotivoParadaRN getInstance() {
		ProducaoMotivoParadaRN bo = (ProducaoMotivoParadaRN) PoolRegraNegocio.getInstance()
				.getRegraNegocio(ProducaoMotivoParadaRN.class);
		return bo;
	}

	@Override
	public GridControler<?> getGrid(Sessao sessao) {
		// Two columns have width 0 and flag false, and two have width 50 and flag true.
		List<ColunaSQL> colunas = new ArrayList<>();

		colunas.add(new ColunaSQL("", ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""),
				EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""),
				EnderecoCompradorMercadoLivre.IiIIiiiiiiIiiI(""), 0, false));

		GridControler<ProducaoMotivoParada> grid = new GridControler<>(sessao, this,
				colunas);

		// Every grid query carries this equality condition, so only rows whose value is 0 are
		// listed.
		grid.addCondicao(new Condicao(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), Operador.IGUAL,
				0));

		return grid;
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return new UnicoComboboxControler(this.getDao().getSelectCombo());
	}
	
	/**
	 * Calls the DAO directly with no session, so the result does not depend on who is asking.
	 */
	public List<ProducaoMotivoParada> buscarMotivosParadaAtivos()   {
		return this.getDao().buscarMotivosParadaAtivos();
	}
}
