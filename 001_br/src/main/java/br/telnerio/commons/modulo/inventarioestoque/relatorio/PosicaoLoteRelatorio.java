/*
 * Builds a lot position report. getRelatorio turns the caller's free-text lot list into trimmed
 * entries and expands the product group id into its child hierarchies. escreveRelatorio then asks
 * buscaLotes for the matching rows and writes them through UViewer. buscaLotes builds a USelect
 * from every filter, runs it through SqlPaginado and maps each row into an RLote. Output order
 * matters: parameters follow inicioRelatorio, titles sit between inicioTitulo and fimTitulo, one
 * line is written per RLote, and the Remessa is read only after fimRelatorio.
 */
package br.telnerio.commons.modulo.inventarioestoque.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.LocalEstoque;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroPosicaoLote;
import br.telnerio.commons.domain.pojo.enuns.TipoFiltroSaldoPosicaoLote;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no fields, so each call works only on its arguments and the rows it reads,
 * and nothing carries over between reports.
 */
public class PosicaoLoteRelatorio extends AbstractRelatorio {

	/**
	 * A null or zero idGrupoProduto means no group filter. tipoFiltroLote and tipoFiltroSaldoLote
	 * are dereferenced later without null checks, so both must be non-null.
	 */
	public Remessa getRelatorio(List<Filial> filiais, SaidaRelatorio saidaRelatorio, Produto produto, Entidade terceiro,
		Long idGrupoProduto, LocalDate inicioPeriodo, LocalDate fimPeriodo, TipoFiltroPosicaoLote tipoFiltroLote,
		TipoFiltroSaldoPosicaoLote tipoFiltroSaldoLote, LocalEstoque localEstoque, String lotes)
		throws UnicoMensagemUsuarioException {
		// Stays null when no group is chosen; buscaLotes treats null and empty alike and then adds
		// no group condition.
		List<HierarquiaGrupoProduto> listaHierarquias = null;
		if (!Util.longNullOuZero(idGrupoProduto)) {
			listaHierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idGrupoProduto);
		}
		List<String> listaLotes = new ArrayList<>();
		// Two replace passes run before the split. String.split treats its argument as a regular
		// expression and drops trailing empty pieces, but empty pieces in the middle stay in the
		// list as empty strings after trim.
		if (!Util.stringNullOrEmpty(lotes)) {
			lotes = lotes.replace("\r\n", AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
			lotes = lotes.replace(Remessa.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
			String[] arrLinhas = lotes.split(Remessa.IiIIiiiiiiIiiI(""));
			int iTamanho = arrLinhas.length;
			// 3 & 4 is 0, so the loop starts at the first piece; pieces " L1 " and "L2" become
			// "L1" and "L2".
			for (int i = 3 & 4; i < iTamanho; i++) {
				listaLotes.add(arrLinhas[i].trim());
			}
		}
		// listaLotes is empty, never null, when lotes is null or empty.
		return this.escreveRelatorio(filiais, saidaRelatorio, listaHierarquias, produto, terceiro, idGrupoProduto,
			inicioPeriodo, fimPeriodo, tipoFiltroLote, tipoFiltroSaldoLote, localEstoque, listaLotes);
	}

	/**
	 * Runs the query before the UViewer is created, then writes the header parameters, eight
	 * titles and one line per RLote in the order buscaLotes returned them.
	 */
	private Remessa escreveRelatorio(List<Filial> filiais, SaidaRelatorio saidaRelatorio,
		List<HierarquiaGrupoProduto> lstHierarquia, Produto produto, Entidade terceiro, Long idGrupoProdutoFiltrado,
		LocalDate inicioPeriodo, LocalDate fimPeriodo, TipoFiltroPosicaoLote tipoFiltroLote,
		TipoFiltroSaldoPosicaoLote tipoFiltroSaldoLote, LocalEstoque localEstoque, List<String> lstLotes)
		throws UnicoMensagemUsuarioException {
		List<RLote> lstPosicao = buscaLotes(filiais, lstHierarquia, produto, terceiro, inicioPeriodo, fimPeriodo,
			tipoFiltroLote, tipoFiltroSaldoLote, localEstoque, lstLotes);

		String nomeRelatorio = AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("");

		// 0x4a & 0x3d is 8, one entry per column; indices 0 to 7 are each set once below, e.g.
		// index 4, the product name column, gets 0x3d & 0x5b = 25.
		int[] aColuns = new int[0x4a & 0x3d];

		aColuns[3 >> 2] = 0x4f & 0x3a;
		aColuns[5 >> 2] = -(-5);
		aColuns[-(-2)] = 0xf & 0x7f;
		aColuns[-(-3)] = 0xf & 0x7f;
		aColuns[-(-4)] = 0x3d & 0x5b;
		aColuns[-(-5)] = 0x1a & 0x6f;
		aColuns[0x56 & 0x2f] = 0x4a & 0x3f;
		aColuns[7 & 0x7f] = 0x6f & 0x1f;

		UViewer relatorio = new UViewer(saidaRelatorio, nomeRelatorio, aColuns);
		// With the lowagie Font(int, float, int) constructor this is family 1, size 7 points,
		// style 0.
		relatorio.setFonte(new Font(5 >> 2, 7.0F, 5 >> 3));
		relatorio.inicioRelatorio();

		imprimirParametroFilias(relatorio, filiais);

		// The lot filter type is always printed, the period only for POR_PERIODO, which is also
		// the only case where buscaLotes applies the two dates.
		relatorio.escreveParametro(Remessa.IiIIiiiiiiIiiI(""), tipoFiltroLote.getDescricao());
		if (TipoFiltroPosicaoLote.POR_PERIODO.equals(tipoFiltroLote)) {
			relatorio.escreveParametro(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				Util.formataDataHora(inicioPeriodo, "")
					+ Remessa.IiIIiiiiiiIiiI("")
					+ Util.formataDataHora(fimPeriodo, ""));
		}
		// Receives the raw group id, not the resolved hierarchy list.
		imprimirParametroGrupoProduto(relatorio, idGrupoProdutoFiltrado);

		if (terceiro != null) {
			relatorio.escreveParametro(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				terceiro.getCodigo() + Remessa.IiIIiiiiiiIiiI("") + terceiro.getNome());
		}
		if (produto != null) {
			relatorio.escreveParametro(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				produto.getCodigo() + Remessa.IiIIiiiiiiIiiI("") + produto.getNome());
		}
		if (localEstoque != null) {
			relatorio.escreveParametro(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				localEstoque.getDescricao());
		}

		relatorio.inicioTitulo();
		// The boolean arguments evaluate to true only for the second and eighth titles, the
		// columns later filled with the numeric branch id and the balance; every other title gets
		// false.
		relatorio.escreveTitulo(Remessa.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
		relatorio.escreveTitulo("", (3 & 5) != 0);
		relatorio.escreveTitulo(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), (2 & 5) != 0);
		relatorio.escreveTitulo("", (3 ^ 3) != 0);
		relatorio.escreveTitulo(Remessa.IiIIiiiiiiIiiI(""), 3 >> 2 != 0);
		relatorio.escreveTitulo(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), 5 >> 3 != 0);
		relatorio.escreveTitulo(Remessa.IiIIiiiiiiIiiI(""), 5 >> 3 != 0);
		relatorio.escreveTitulo(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), -(-1) != 0);
		relatorio.fimTitulo();

		// Each row writes exactly eight columns in the same order as the titles and the aColuns
		// entries, so changing one of the three means changing the other two alike.
		for (RLote rt : lstPosicao) {
			relatorio.inicioLinha();
			relatorio.escreveColuna(rt.getCodigo());
			relatorio.escreveColuna(rt.getIdFilial().longValue());
			relatorio.escreveColuna(rt.getReferenciaProduto());
			relatorio.escreveColuna(rt.getCodigoProduto());
			relatorio.escreveColuna(rt.getNomeProduto());
			relatorio.escreveColuna(rt.getDataFabricacao());
			relatorio.escreveColuna(rt.getDataVencimento());
			relatorio.escreveColuna(rt.getSaldo());
			relatorio.fimLinha();
		}

		relatorio.saltaLinha();
		relatorio.fimRelatorio();
		// Read only after fimRelatorio has closed the report.
		Remessa remessa = relatorio.getRemessa();
		return remessa;
	}

	/**
	 * The suppression covers BigDecimal.setScale(int, int), the deprecated overload used when the
	 * balance is read.
	 */
	@SuppressWarnings("deprecation")
	private ArrayList<RLote> buscaLotes(List<Filial> filiais, List<HierarquiaGrupoProduto> hierarquias, Produto produto,
		Entidade terceiro, LocalDate inicioPeriodo, LocalDate fimPeriodo, TipoFiltroPosicaoLote tipoFiltroLote,
		TipoFiltroSaldoPosicaoLote tipoFiltroSaldoLote, LocalEstoque localEstoque, List<String> lstLotes) {
		ArrayList<RLote> lstPosicaoLote = new ArrayList<>();

		// The base select lists the lot and product fields; exactly one balance column is then
		// added by the branch below.
		USelect uSelect = new USelect(Remessa.IiIIiiiiiiIiiI(""));

		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(new ColunaSQL(""));
		uSelect.add(
			new ColunaSQL("", Remessa.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(
			new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				Remessa.IiIIiiiiiiIiiI("")));
		uSelect.add(
			new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		uSelect.add(
			new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				Remessa.IiIIiiiiiiIiiI("")));
		uSelect.add(
			new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		uSelect
			.add(new ColunaSQL(Remessa.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				Remessa.IiIIiiiiiiIiiI(""), AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		// Only when the LOCAL_ESTOQUE feature is on and a location is given does the balance come
		// from a correlated subquery. With the feature off a chosen location does not change the
		// query, though escreveRelatorio still prints it as a parameter.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) && localEstoque != null) {
			USelect subSelect = new USelect(Remessa.IiIIiiiiiiIiiI(""),
				AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
			// Sums a difference of two values (Formula.menos), over rows tied to the outer row by
			// the IGUAL_REFERENCIA_EXTERNA conditions and to localEstoque.getId().
			subSelect
				.add(
					new ColunaSQL(Funcao.SUM,
						new Formula(Remessa.IiIIiiiiiiIiiI(""))
							.menos(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")),
						Remessa.IiIIiiiiiiIiiI("")));

			subSelect.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
			subSelect.add(new Referencia(Remessa.IiIIiiiiiiIiiI("")));

			subSelect.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
			subSelect.add(new Referencia(Remessa.IiIIiiiiiiIiiI("")));
			subSelect.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

			subSelect.add(new Referencia(Remessa.IiIIiiiiiiIiiI("")));
			subSelect.add(new Referencia(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));

			// 5 >> 3 is 0, so this condition compares against zero.
			subSelect.add(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, 5 >> 3));
			subSelect.add(
				new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					Operador.IGUAL_REFERENCIA_EXTERNA,
					Remessa.IiIIiiiiiiIiiI("")));
			subSelect.add(
				new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					Operador.IGUAL_REFERENCIA_EXTERNA,
					Remessa.IiIIiiiiiiIiiI("")));
			subSelect.add(
				new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					Operador.IGUAL, localEstoque.getId()));
			subSelect
				.add(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, ""));
			uSelect.add(new ColunaSQL(subSelect));
		} else {
			uSelect.add(new ColunaSQL(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
		}
		// filiais must be non-null; toArray with a zero-length array returns a Filial[] sized to
		// the list.
		uSelect.add(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
			(AbstractPojo[]) filiais.toArray(new Filial[5 >> 3])));
		// A null or empty hierarchy list adds no group restriction.
		if (hierarquias != null && hierarquias.size() > 0) {
			uSelect.add(
				new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
					Operador.CONTIDO_EM,
					(AbstractPojo[]) hierarquias.toArray(new HierarquiaGrupoProduto[5 >> 3])));
		}
		if (terceiro != null) {
			uSelect.add(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.IGUAL, terceiro.getId()));
		}
		if (produto != null) {
			uSelect.add(
				new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""), Operador.IGUAL,
					produto.getId()));
		}
		// VENCIDOS keeps rows dated strictly before DataHoraFactory.getData(), NAO_VENCIDOS that
		// date or later, so a row dated exactly then counts as not expired. POR_PERIODO is
		// inclusive at both ends; any other value adds no date condition.
		if (tipoFiltroLote.equals(TipoFiltroPosicaoLote.VENCIDOS)) {
			uSelect.add(
				new Condicao("", Operador.MENOR_QUE,
					DataHoraFactory.getData()));
		} else if (tipoFiltroLote.equals(TipoFiltroPosicaoLote.NAO_VENCIDOS)) {
			uSelect.add(
				new Condicao("",
					Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()));
		} else if (tipoFiltroLote.equals(TipoFiltroPosicaoLote.POR_PERIODO)) {
			uSelect.add(
				new Condicao("",
					Operador.MAIOR_IGUAL_QUE, inicioPeriodo));
			uSelect
				.add(new Condicao("",
					Operador.MENOR_IGUAL_QUE, fimPeriodo));
		}
		// COM_SALDO keeps balances above zero and SEM_SALDO zero or below, so negative balances
		// count as without balance; any other value adds nothing.
		if (tipoFiltroSaldoLote.equals(TipoFiltroSaldoPosicaoLote.COM_SALDO)) {
			uSelect.add(new Condicao(Remessa.IiIIiiiiiiIiiI(""), Operador.MAIOR_QUE,
				BigDecimal.ZERO));
		} else if (tipoFiltroSaldoLote.equals(TipoFiltroSaldoPosicaoLote.SEM_SALDO)) {
			uSelect.add(new Condicao(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
				Operador.MENOR_IGUAL_QUE, BigDecimal.ZERO));
		}
		// FILTRO LOTES
		if (!Util.listNullOrEmpty(lstLotes)) {
			// The entries are joined with OU inside parentheses after an explicit E, so ["A1",
			// "B2"] yields E ( starts-with A1 OU starts-with B2 ), a prefix match per entry.
			uSelect.add(new Condicao(OperadorLogico.E));
			uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
			int iTamanhoLote = lstLotes.size();
			// 3 >> 2 is 0; OU goes before every entry except the first, so a single entry yields
			// just ( starts-with A1 ).
			for (int iLote = 3 >> 2; iLote < iTamanhoLote; iLote++) {
				if (iLote > 0) {
					uSelect.add(new Condicao(OperadorLogico.OU));
				}
				uSelect.add(new Condicao("",
					Operador.COMECE_COM, lstLotes.get(iLote)));
			}
			uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
		}
		uSelect.add(new Ordem(""));

		// The second argument evaluates to 3125 << 4 = 50000.
		SqlPaginado sqlPaginado = new SqlPaginado(uSelect, 3125 << 4);

		sqlPaginado.executaQuery();
		// Rows are added in the order the Ordem above sets, and the returned list keeps that order
		// for printing.
		while (sqlPaginado.next()) {
			RLote rl = new RLote();
			rl.setDataFabricacao(sqlPaginado.getDate(Remessa.IiIIiiiiiiIiiI("")));
			rl.setDataVencimento(sqlPaginado.getDate(""));
			rl.setId(sqlPaginado.getLong(""));
			rl.setCodigo(sqlPaginado.getString(""));
			rl.setIdFilial(sqlPaginado.getLong(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
			// The balance is rescaled to a scale read from the same row. 0x57 & 0x2e is 6, the int
			// value of BigDecimal.ROUND_HALF_EVEN, so at scale 2 the value 1.235 becomes 1.24 and
			// 1.225 becomes 1.22.
			rl.setSaldo(sqlPaginado.getBigDecimal(Remessa.IiIIiiiiiiIiiI(""))
				.setScale(sqlPaginado.getInt(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")), 0x57 & 0x2e));
			rl.setIdProduto(sqlPaginado.getLong(Remessa.IiIIiiiiiiIiiI("")));
			rl.setCodigoProduto(sqlPaginado.getString(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
			rl.setNomeProduto(sqlPaginado.getString(Remessa.IiIIiiiiiiIiiI("")));
			// A null reference becomes "", so getReferenciaProduto returns non-null for rows built
			// here.
			rl.setReferenciaProduto(
				Util.firstNonNull(sqlPaginado.getString(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")), ""));

			lstPosicaoLote.add(rl);
		}
		// Closed only after the loop has read every row.
		sqlPaginado.close();
		return lstPosicaoLote;
	}

	/**
	 * Row holder filled field by field in buscaLotes and read by escreveRelatorio, which prints
	 * eight of its ten fields but not id or idProduto.
	 */
	static class RLote {
		protected Long id;
		protected Long idProduto;
		protected String codigoProduto;
		protected String nomeProduto;
		protected String referenciaProduto;
		protected Long idFilial;
		protected LocalDate dataFabricacao;
		protected LocalDate dataVencimento;
		/**
		 * Holds the value already rescaled in buscaLotes to that row's own scale.
		 */
		protected BigDecimal saldo;
		/**
		 * Printed as the first column of each line.
		 */
		protected String codigo;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public Long getIdProduto() {
			return idProduto;
		}

		public void setIdProduto(Long idProduto) {
			this.idProduto = idProduto;
		}

		public String getCodigoProduto() {
			return codigoProduto;
		}

		public void setCodigoProduto(String codigoProduto) {
			this.codigoProduto = codigoProduto;
		}

		public String getNomeProduto() {
			return nomeProduto;
		}

		public void setNomeProduto(String nomeProduto) {
			this.nomeProduto = nomeProduto;
		}

		public String getReferenciaProduto() {
			return referenciaProduto;
		}

		public void setReferenciaProduto(String referenciaProduto) {
			this.referenciaProduto = referenciaProduto;
		}

		public Long getIdFilial() {
			return idFilial;
		}

		public String getCodigo() {
			return codigo;
		}

		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}

		public void setIdFilial(Long idFilial) {
			this.idFilial = idFilial;
		}

		public LocalDate getDataFabricacao() {
			return dataFabricacao;
		}

		public void setDataFabricacao(LocalDate localDate) {
			this.dataFabricacao = localDate;
		}

		public LocalDate getDataVencimento() {
			return dataVencimento;
		}

		public void setDataVencimento(LocalDate localDate) {
			this.dataVencimento = localDate;
		}

		public BigDecimal getSaldo() {
			return saldo;
		}

		public void setSaldo(BigDecimal saldo) {
			this.saldo = saldo;
		}

	}

}
