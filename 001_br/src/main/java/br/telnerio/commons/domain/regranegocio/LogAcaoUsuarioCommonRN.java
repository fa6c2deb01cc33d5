/*
 * Business rules for LogAcaoUsuario records through LogAcaoUsuarioCommonDAO. The main logic is the
 * listing grid, which sets up its columns, default references and default ordering before it is
 * returned. Shared instances come from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.LogAcaoUsuarioCommonDAO;
import br.telnerio.commons.domain.pojo.LogAcaoUsuario;
import br.telnerio.commons.domain.pojo.importacao.arquivowebservice.Autorizadora;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;

import java.util.ArrayList;
import java.util.List;

public class LogAcaoUsuarioCommonRN extends AbstractRegraNegocio<LogAcaoUsuario, LogAcaoUsuarioCommonDAO>{

	public LogAcaoUsuarioCommonRN() {
		super(new LogAcaoUsuarioCommonDAO());
	}
	
	public LogAcaoUsuarioCommonRN(LogAcaoUsuarioCommonDAO dao) {
		super(dao);
	}
	
	/**
	 * Five columns. The third uses the longer ColunaSQL constructor, which takes an extra string
	 * and a one-element string array. Two default references and one default order are added after
	 * the controller is built, so they go on top of the column definitions.
	 */
	@Override
	public GridControler getGrid(final Sessao sessao) {
		final List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", Autorizadora.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), SaidasESS.IiIIiiiiiiIiiI(""), 200, true, new String[]{Autorizadora.IiIIiiiiiiIiiI("")}));
		colunas.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(SaidasESS.IiIIiiiiiiIiiI(""), Autorizadora.IiIIiiiiiiIiiI(""), 250, true));
		final GridControler gridControler = new GridControler<>(sessao, this, colunas);
		gridControler.addReferenciaDefault(new Referencia(SaidasESS.IiIIiiiiiiIiiI("")));	
		gridControler.addReferenciaDefault(new Referencia(Autorizadora.IiIIiiiiiiIiiI("")));	
		gridControler.addOrdemDefault(new Ordem(SaidasESS.IiIIiiiiiiIiiI(""), true));
		return gridControler;
	}
	
	/**
	 * Goes through the pool so every caller shares the registered instance.
	 */
	public static LogAcaoUsuarioCommonRN getInstance(){
		return (LogAcaoUsuarioCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(LogAcaoUsuarioCommonRN.class);
	}
}
