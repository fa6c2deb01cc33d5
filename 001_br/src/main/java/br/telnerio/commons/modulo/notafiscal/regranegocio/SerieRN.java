/*
 * Business rules for invoice series on top of SerieDAO: looking up a filial's series, working out
 * the next invoice number, and building the combos and grid the screens use. Most lookups delegate
 * straight to the DAO. The combo and grid methods build USelect queries with conditions tied to
 * the session's filial. getComboPropriedadeWeb reuses the grid's select, adds columns to it and
 * maps each row to a Serie by hand.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.CabecalhoConsulta;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.SerieCommonRN;
import br.telnerio.commons.modulo.notafiscal.dao.SerieDAO;

import java.math.BigDecimal;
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
	 * Next invoice number of the series: one after its last number. The series must exist and
	 * belong to the filial.
	 */
	public BigDecimal getProximoNumeroNotaFiscal(Long idSerie, Long idFilial) throws UnicoMensagemUsuarioException {
		// A null id skips the lookup, so a missing id and an unknown one both end in NFS0101.
		Serie serie = idSerie != null ? buscarPorId(idSerie) : null;
		if (serie == null) {
			throw new UnicoMensagemUsuarioException("NFS0101", "Série não encontrada.");
		}
		// The filial check applies only when both ids are known; a series with no filial passes
		// for any filial.
		if (idFilial != null && serie.getIdfilial() != null && !idFilial.equals(serie.getIdfilial())) {
			throw new UnicoMensagemUsuarioException("NFS0102", "A série " + serie.getCodigo() + " não pertence à filial.");
		}
		// Reads without writing, so the series keeps its stored number. Example: a stored 41 gives
		// 42, and a null stored value counts as 0 and gives 1.
		BigDecimal ultimo = serie.getSequencialnotafiscal() != null ? serie.getSequencialnotafiscal() : BigDecimal.ZERO;
		return ultimo.add(BigDecimal.ONE);
	}

	/** Active default (non-service) invoice series of the filial; null when it has none. */
	public Serie buscaSerieDefaultNotaFiscal(Filial filial) {
		if (filial == null) {
			return null;
		}
		// The query flag already leaves out inactive series, and the loop checks again. The first
		// default series in the DAO's order wins.
		for (Serie serie : buscarSeriesPorTipoWeb(filial.getId(), false, false)) {
			if (serie.isUsaDefault() && !serie.isInativo()) {
				return serie;
			}
		}
		return null;
	}

	/** Combo of the product invoice series (NF-e/NFC-e) of the session's filial whose numbers may be voided. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboInutilizacao(Sessao sessao) {
		return getComboSeriesFilial(sessao, false);
	}

	/** Combo of the service invoice (NFS-e) series of the session's filial whose numbers may be voided. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboInutilizacaoNfse(Sessao sessao) {
		return getComboSeriesFilial(sessao, true);
	}

	private br.telnerio.commons.core.sistema.UnicoComboboxControler getComboSeriesFilial(Sessao sessao, boolean notaFiscalServico) {
		USelect select = new USelect(getDao().getTabela());
		select.add(new ColunaSQL("id"));
		select.add(new ColunaSQL("codigo"));
		select.add(new ColunaSQL("modelo"));
		// Filters on the session's filial and on the service flag, stored as the int id of SIM or
		// NAO.
		select.add(new Condicao("idfilial", Operador.IGUAL, sessao.getIdFilial()));
		select.add(new Condicao("notafiscalservico", Operador.IGUAL, notaFiscalServico ? EnumSimNao.SIM.getId().intValue() : EnumSimNao.NAO.getId().intValue()));
		// Product series are further limited to the NF-e and NFC-e models; service series may have
		// any model.
		if (!notaFiscalServico) {
			select.add(new Condicao("modelo", Operador.CONTIDO_EM, new String[] { br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA.getId(),
					br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId() }));
		}
		select.add(new br.telnerio.commons.core.sql.usql.Ordem("codigo"));
		return new br.telnerio.commons.core.sistema.UnicoComboboxControler(select, 1, " - ", true, 2, 3);
	}

	/** Models a series may be registered for: the electronic documents the system issues and the paper invoice models. */
	public List<String> getModelosPermitidos(Sessao sessao) {
		// The list is fixed and does not depend on the session: eight models, always in this
		// order.
		List<String> modelos = new ArrayList<>();
		for (br.telnerio.commons.domain.pojo.ModeloNotaFiscal modelo : new br.telnerio.commons.domain.pojo.ModeloNotaFiscal[] {
				br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA,
				br.telnerio.commons.domain.pojo.ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO, br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NFCOM,
				br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_MODELO_1, br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_MODELO_1A,
				br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NOTA_FISCAL_PRODUTOR_RURAL, br.telnerio.commons.domain.pojo.ModeloNotaFiscal.NFS_E }) {
			modelos.add(modelo.getId());
		}
		return modelos;
	}

	/** Grid of the active service invoice (RPS) series of the session's filial. */
	public GridControler getGridRps(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		// The first column has width 0 and a false flag; the other two have widths 80 and 200 and
		// a true flag.
		colunas.add(new ColunaSQL("", VariacaoHelper.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI(""), VariacaoHelper.IiIIiiiiiiIiiI(""), 200, true));
		GridControler grid = new GridControler(sessao, this, colunas);
		// Default conditions: one column must equal the session's filial id, another must be SIM,
		// and a third anything other than SIM, all compared as the int ids of EnumSimNao.
		grid.addCodicaoDefault(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		grid.addCodicaoDefault(new Condicao(CabecalhoConsulta.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
		grid.addCodicaoDefault(new Condicao(VariacaoHelper.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, EnumSimNao.SIM.getId().intValue()));
		return grid;
	}

	/**
	 * Retorna a lista de séries da filial conforme o tipo.
	 */
	public List<Serie> buscarSeriesPorTipoWeb(Long idFilial, boolean notafiscalservico, boolean mostrarInativo) {
		return getDao().buscarSeriesPorTipoWeb(idFilial, notafiscalservico, mostrarInativo);
	}

	/** Service invoice (NFS-e) series of the filial, inactive ones included. */
	public List<Serie> buscarSeriesNFSe(Long idFilial) {
		// Passing true twice asks for service series and keeps inactive ones.
		return buscarSeriesPorTipoWeb(idFilial, true, true);
	}

	/*
	 * Metodo para retornar as séries do combo.
	 * 
	 * Metodo para ser utilizado em WEB. 
	 * 
	 */
	public List<Serie> getComboPropriedadeWeb(Sessao sessao) {
		// Starts from the grid's select, so the grid's default conditions also filter these rows.
		// Four more columns are added so that every field set below can be read.
		USelect gridSelect = this.getGridRps(sessao).getSelect();

		List<Serie> lista = new ArrayList<>();
		gridSelect.add(new ColunaSQL(VariacaoHelper.IiIIiiiiiiIiiI("")));
		gridSelect.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
		gridSelect.add(new ColunaSQL(VariacaoHelper.IiIIiiiiiiIiiI("")));
		gridSelect.add(new ColunaSQL(CabecalhoConsulta.IiIIiiiiiiIiiI("")));
		
		Sql sql = new Sql(gridSelect);
		sql.executaQuery();
		// Each flag is true only when the stored int equals the SIM id; any other value, NAO
		// included, gives false.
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
		// The current number goes to the DAO as a String; how it is checked or incremented is left
		// to the DAO.
		getDao().incrementaSequencialNotaFiscal(sessao, idSerie, sequencialnotafiscalAtual);
	}

	public Serie buscarSerieDefaultPorFilial(Long idFilial) {
		return getDao().buscarSerieDefaultPorFilal(idFilial);
	}
}
