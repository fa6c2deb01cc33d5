/*
 * Reads and writes the system control table. Single-column USelect queries read flags and values,
 * and fixed native statements change data directly. The setter-style methods load every control
 * row with buscarLista, change one field on each, and save each row with alterar under the
 * caller's session. Flags are stored as integers, and most readers treat only 1 as true. A few
 * readers return a default without querying when SGBDManager is absent or a column does not exist.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.RetornoConsultaReciboMDFE;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoTratamentoErroAtualizacao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalDateTime;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class ControleDAO extends AbstractDAO<Controle> {

	public String buscarBuildSistema()
	{
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));
		
		final Sql sql = new Sql(select);
		
		String version = null;
		// The lambda reads the first column of the result as text, and that value is returned as
		// is.
		version = sql.executaValorQuery((rs) -> rs.getString(1));
		   
	    return version;
	}
	
	public TipoTratamentoErroAtualizacao buscarTipoTratamentoErroAtualizacao()
	{
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
		
		final Sql sql = new Sql(select);
		
		Integer tratamentoErro = null;
		tratamentoErro = sql.executaValorQuery((rs) -> rs.getInt(1));
	   
	    // EnumUtils.getPorId turns the stored integer into the enum and is given FECHAR_SISTEMA as
	    // its default value.
	    return EnumUtils.getPorId(TipoTratamentoErroAtualizacao.class, tratamentoErro, TipoTratamentoErroAtualizacao.FECHAR_SISTEMA);
	}
	
	@SuppressWarnings("boxing")
	public boolean isExibirMsgFalhaConexaoYoda()
	{
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));
		
		final Sql sql = new Sql(select);
	
		Integer exibirMsg = null;
		exibirMsg = sql.executaValorQuery((rs) -> rs.getInt(1));
		
		// Only the value 1 counts as true; null, 0 or any other number gives false.
		if ((exibirMsg != null) && exibirMsg.equals(1))
			return true;
		
		return false;
	}
	
	@SuppressWarnings("boxing")
	public boolean isGerarTrustStore()
	{
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
		
		final Sql sql = new Sql(select);
	
		Integer geraTrustStore = null;
		geraTrustStore = sql.executaValorQuery((rs) -> rs.getInt(1));
		
		// The same rule as the flag above applies: only a stored 1 turns trust-store generation
		// on.
		if ((geraTrustStore != null) && geraTrustStore.equals(1))
			return true;
		
		return false;
	}
	
	public void atualizarGerarTrustStore()
	{
		// Runs a fixed native statement that takes no input from the caller.
		SqlNativo.executaComandoSql(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
	}
	
	public void setGravarDadosGerenciadorAtualizacao(final Sessao sessao, final TipoTratamentoErroAtualizacao tipoErro, final boolean exibirMsgFalhaConexaoYoda)
	{
		// Every control row is updated, not just the first, so both settings end up the same on
		// all rows.
		for (final Controle controle : buscarLista())
		{
			controle.setTratamentoErroAtualizacao(tipoErro);
			controle.setExibirMsgFalhaConexaoYoda(exibirMsgFalhaConexaoYoda);
			alterar(sessao, controle);
		}	
	}
	
	/**
	 * Método responsável por retornar data último Backup do sistema
	 * 
	 * @return LocalDateTime 
	 */
	public LocalDateTime buscaDataUltimoBackup()
	{
		LocalDateTime data = null;
		final USelect select = new USelect(getTabela());
		// MAX collapses the column over all rows into one result row, which is read back by the
		// name given as the first column argument. The result is null when no row has a date.
		select.add(new ColunaSQL(Funcao.MAX, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), new Object[0]));

		final Sql sql = new Sql(select);
		sql.executaQuery();
		
		if (sql.next())
			data = sql.getDateTime(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		
		sql.close();
	    
	    return data;
	}
	
	public void setUsuarioAdminViuContratoPLUS(final Sessao sessao, final boolean visualizado)
	{
		for (final Controle controle : buscarLista())
		{
			controle.setUsuarioAdminViuContratoPLUS(visualizado);
			alterar(sessao, controle);
		}
	}
	
	public void setUltimaChamadaWsIsItOk(final Sessao sessao, final LocalDate ultimaChamada)
	{
		for (final Controle controle : buscarLista())
		{
			controle.setUltimaChamadaWsIsItOk(ultimaChamada);
			alterar(sessao, controle);
		}
	}
	
	public void setIdUsuarioDataAceitePLUS(final Sessao sessao, final Long idUsuario, final LocalDateTime dataAceite)
	{		
		for (final Controle controle : buscarLista())
		{
			controle.setIdUsuarioAceiteContratoPLUS(idUsuario);
			// dataAceite must not be null, because toLocalDate is called on it. Only its date part
			// is stored, so a time of 10:30 keeps just that day.
			controle.setDataAceiteContratoPLUS(dataAceite.toLocalDate());
			alterar(sessao, controle);
		}
	}
	
	public void atualizaMensagensPLUS(final Sessao sessao, final String mensagemAtraso, final String mensagemVencido, final String textoContratoPLUS)
	{
		for (final Controle controle : buscarLista())
		{
			// A null or empty argument keeps the stored text, so a caller can change a single
			// message. The row is still saved even when nothing changed.
			if (! Util.stringNullOrEmpty(mensagemAtraso))
				controle.setMensagemAtrasoPLUS(mensagemAtraso);
			
			if (! Util.stringNullOrEmpty(mensagemVencido))
				controle.setMensagemVencidoPLUS(mensagemVencido);
			
			if (! Util.stringNullOrEmpty(textoContratoPLUS))
				controle.setTextoContratoPLUS(textoContratoPLUS);
			
			alterar(sessao, controle);
		}
	}
	
	public void zeraUltimoCodigoOrdemServico(final Sessao sessao)
	{
		for (final Controle controle : buscarLista())
		{
			// Sets the order-service counter to 0 on every row.
			controle.setUltimoCodigoOrdemServico(0L);
			alterar(sessao, controle);
		}
	}
	
	public Long getUltimoCodigoOrdemServico()
	{
		Long ultimoCodigo = null;
		
		// Only the first row's value is taken. The result is null when the table is empty or that
		// row holds null.
		for (final Controle controle : buscarLista())
		{
			ultimoCodigo = controle.getUltimoCodigoOrdemServico();
			break;
		}
		
		return ultimoCodigo;
	}
	
	public void alterarUltimosCodigoDocumento(final Sessao sessao, final Long ultimoCodigo)
	{
		for (final Controle controle : buscarLista())
		{
			// Writes the given value into the same order-service counter that
			// zeraUltimoCodigoOrdemServico resets and getUltimoCodigoOrdemServico reads, on every
			// row.
			controle.setUltimoCodigoOrdemServico(ultimoCodigo);
			alterar(sessao, controle);
		}	
	}	
	
	public Controle buscar()
	{
		Controle controle = null;
		
	    final USelect select = new USelect(getTabela());
	  	select.add(new ColunaSQL(""));
	  	select.add(new Ordem(""));
	  	// The ordering plus limit 1 picks a single row, whose key is then passed to buscarPorId to
	  	// load the full entity. This takes two queries, and the result is null on an empty table.
	  	select.setLimit(1);
	  	
	  	final Sql sql = new Sql(select);
	  	sql.executaQuery();
	    
	    if (sql.next())
	      controle = buscarPorId(sql.getLong(""));
	    
	    sql.close();
	    
		return controle;
	}
	
	public boolean isAtualizandoBaseDados()
	{
		int bool = 0;
		
		// When there is no SGBDManager instance, no query runs and false is returned.
		if (SGBDManager.getInstance() != null)
		{
			String sql = RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("");
			
			// Uses plain JDBC on the shared connection. Try-with-resources closes the statement
			// and the result set, and a SQLException is rethrown wrapped in UnicoException.
			try (PreparedStatement ps = ConnectionSql.getConnection().prepareStatement(sql))
			{
				try (ResultSet rs = ps.executeQuery())
				{
					if (rs.next())
						bool = (rs.getInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")) == 1) ? 1 : 0;	
				}
			}
			catch (SQLException e)
			{
				throw new UnicoException(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""), e);
			}
		}
		
		return bool != 0;
	}
	
	public void setAtualizandoBaseDados(final boolean atualizandoBaseDados)
	{
		// The statement text is inserted at offset 2 & 5, which is 0, into an empty builder, and
		// the result is then run natively.
		SqlNativo.executaComandoSql(new StringBuilder().insert((2 & 5), GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).append(atualizandoBaseDados ? "" : "").toString());
	}
	
	public void atualizarTipoDocumentoInconsistentes()
	{
		// Runs one fixed native update and closes the statement afterwards; no caller input is
		// involved.
		final SqlNativo sql = new SqlNativo(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
		
		sql.executaUpdate();
		sql.close();
	}
	
	public void atualizarCorrecaoDocumentoDependente()
	{
		final SqlNativo sql = new SqlNativo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		
		sql.executaUpdate();
		sql.close();
	}
	
	public LocalDate getDataImportacaoBase()
	{
		LocalDate dataImportacao = null;
		
		// The column is checked for first, so on a table without it no select runs and null is
		// returned.
		if (SGBDManager.getInstance().existeColuna(getTabela(), RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""))) {
			final USelect select = new USelect(getTabela());
			select.add(new ColunaSQL(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
			
			final Sql sql = new Sql(select);
			sql.executaQuery();
					
			if (sql.next())
				dataImportacao = sql.getDate(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI(""));
			
			sql.close();
		}
		
		return dataImportacao;
	}
	
	public void atualizaTipoDocumentoCartao()
	{
		// Like the other repair methods, this runs one fixed native update and then closes it.
		final SqlNativo sql = new SqlNativo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
		
		sql.executaUpdate();
		sql.close();
	}
	
	@SuppressWarnings("boxing")
	public boolean isPopulaPermissaoProducao()
	{
		final USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(RetornoConsultaReciboMDFE.IiIIiiiiiiIiiI("")));
		
		final Sql sql = new Sql(select);
	
		Integer populaPermissao = null;
		populaPermissao = sql.executaValorQuery((rs) -> rs.getInt(1));
		
		// 2 & 5 evaluates to 0, so here a stored 0 means true, unlike the readers above that test
		// for 1. A null value gives false.
		if ((populaPermissao != null) && populaPermissao.equals(2 & 5))
			return true;
		
		return false;
	}
	
	public void atualizaControleProducao()
	{
		// Runs a fixed native command with no parameters.
		SqlNativo.executaComandoSql(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));	
	}
}
