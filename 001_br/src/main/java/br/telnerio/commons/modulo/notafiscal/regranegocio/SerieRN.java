package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SerieCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.SerieDAO;

import java.util.ArrayList;
import java.util.List;

import evdemex.helper.VariacaoHelper;

public class SerieRN extends SerieCommonRN {

	public SerieRN() {
		super(new SerieDAO());
	}

	public static SerieRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(SerieRN.class);
	}

	@Override
	public SerieDAO getDao() {
		return (SerieDAO) super.getDao();
	}

	/**
	 * Retorna a lista de séries da filial conforme o tipo.
	 */
	public List<Serie> buscarSeriesPorTipoWeb(Long idFilial, boolean notafiscalservico, boolean mostrarInativo) {
		return getDao().buscarSeriesPorTipoWeb(idFilial, notafiscalservico, mostrarInativo);
	}

	/*
	 * Metodo para retornar as séries do combo.
	 * 
	 * Metodo para ser utilizado em WEB. 
	 * 
	 */
	public List<Serie> getComboPropriedadeWeb(Sessao sessao) {
		USelect gridSelect = this.getGridRps(sessao).getSelect();

		List<Serie> lista = new ArrayList<>();
		gridSelect.add(new ColunaSQL(VariacaoHelper.IiIIiiiiiiIiiI("")));
		gridSelect.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
		gridSelect.add(new ColunaSQL(VariacaoHelper.IiIIiiiiiiIiiI("")));
		gridSelect.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
		
		Sql sql = new Sql(gridSelect);
		sql.executaQuery();
		while (sql.next()) {
			Serie serie = new Serie();
			serie.setId(sql.getLong(""));
			serie.setIdfilial(sql.getLong(VariacaoHelper.IiIIiiiiiiIiiI("")));
			serie.setCodigo(sql.getString(""));
			serie.setModelo(sql.getString(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
			serie.setSequencialnotafiscal(sql.getBigDecimal(VariacaoHelper.IiIIiiiiiiIiiI("")));
			serie.setNotaFiscalServico(
					sql.getInt(CabecalhoConsulta.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId() ? true : false);
			serie.setUsaDefault(
					sql.getInt(VariacaoHelper.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId() ? true : false);
			serie.setInativo(
					sql.getInt(CabecalhoConsulta.IiIIiiiiiiIiiI("")) == EnumSimNao.SIM.getId() ? true : false);
			lista.add(serie);
		}
		sql.close();
		return lista;
	}

	public Serie buscarPorCodigoIdFilial(String serie, String modelo, Long idfilial) {
		return getDao().buscarPorCodigoIdFilial(serie, modelo, idfilial);
	}

	public void incrementaSequencialNotaFiscal(Sessao sessao, Long idSerie, String sequencialnotafiscalAtual) {
		getDao().incrementaSequencialNotaFiscal(sessao, idSerie, sequencialnotafiscalAtual);
	}

	public Serie buscarSerieDefaultPorFilial(Long idFilial) {
		return getDao().buscarSerieDefaultPorFilal(idFilial);
	}
}
