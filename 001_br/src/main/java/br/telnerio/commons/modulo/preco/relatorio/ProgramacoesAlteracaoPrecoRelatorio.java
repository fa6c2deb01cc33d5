/*
 * Builds a report of scheduled price-change items: getRelatorio keeps the caller's filters in
 * instance fields, queries the matching items and renders them as a tabular report returned as a
 * Remessa. buscaDados turns each filter that is set into a join and a condition on a USelect over
 * the price-change item table, and maps every result row into a ProgramacaoPrecoAux.
 * escreveRelatorio then prints the filters as header parameters, the column titles and one line
 * per item. It adds the conference and release column pairs depending on the requested status.
 * Both steps read the same fields, so the fields must be set before either runs, and a second call
 * on the same instance replaces them.
 */
package br.telnerio.commons.modulo.preco.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsMunicipio;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorNumeros;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.SituacaoProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.StatusProgramacaoAlteracaoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.preco.regranegocio.ProgramacaoAlteracaoPrecoItemRN;

import com.lowagie.text.Font;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.pojo.nfce.StatusTransmissaoNfce;

/**
 * Holds one request's filters at a time in fields, so the query step and the rendering step share
 * them without passing them along.
 */
public class ProgramacoesAlteracaoPrecoRelatorio extends AbstractRelatorio {
	
	/**
	 * Inclusive date bounds of the query; both are always applied and always printed, unlike the
	 * other filters, which are skipped when null or empty.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private List<Filial> filiais;
	private Produto produto;
	private Entidade fornecedor;
	private SituacaoProgramacaoAlteracaoPreco situacao;
	/**
	 * Drives both the status condition of the query and which optional column pairs the report
	 * shows.
	 */
	private StatusProgramacaoAlteracaoPreco status;
	private List<TipoProduto> tiposProduto;
	
	/**
	 * Stores every argument first, then fetches before rendering, because escreveRelatorio
	 * consumes the list that buscaDados returns. A null filter or an empty list places no
	 * restriction on that criterion.
	 */
	public Remessa getRelatorio(SaidaRelatorio saida, LocalDate dataInicial,
			LocalDate dataFinal, StatusProgramacaoAlteracaoPreco status,
			SituacaoProgramacaoAlteracaoPreco situacao, List<Filial> filiais,
			Entidade fornecedor, Produto produto, List<TipoProduto> tiposProduto) 
				throws UnicoMensagemUsuarioException {
		
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		this.status = status;
		this.situacao = situacao;
		this.filiais = filiais;
		this.fornecedor = fornecedor;
		this.produto = produto;
		this.tiposProduto = tiposProduto;
		
		return escreveRelatorio(saida, buscaDados());
	}

	private Remessa escreveRelatorio(SaidaRelatorio saida, List<ProgramacaoPrecoAux> list) 
			throws UnicoMensagemUsuarioException {

		// Worked cases: status null or LIBERADA makes both flags true, CONFERIDA makes only
		// mostraConferencia true, and AGENDADO makes both false.
		boolean mostraLiberacao = status == null || status == StatusProgramacaoAlteracaoPreco.LIBERADA;
		boolean mostraConferencia = mostraLiberacao || status == StatusProgramacaoAlteracaoPreco.CONFERIDA;
		
		UViewer viewer;
		
		// The widths must match the columns each row writes: 8 base columns, plus 2 for the
		// conference pair and 2 for the release pair. AGENDADO gets 8 widths, CONFERIDA falls into
		// the 10-width branch, and the case with both flags true gets 12.
		if(!mostraConferencia || !mostraLiberacao) {
			if(status == StatusProgramacaoAlteracaoPreco.AGENDADO) {
				viewer = new UViewer(saida, StatusTransmissaoNfce.IiIIiiiiiiIiiI(""),
						new int[] { 40, 15, 40, 23, 40, 20, 20, 20});
			} else {
				viewer = new UViewer(saida, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
						new int[] { 40, 15, 40, 23, 40, 20, 20, 20 , 40 , 22});
			}
				
		} else {
			viewer = new UViewer(saida, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""),
					new int[] { 40, 15, 40, 23, 40, 20, 20, 20 , 40, 22, 40, 22 });
		}
		// Sets a 6-point font in normal style before the report is started.
		viewer.setFonte(new Font(1, 6, 0));
		
		// Header parameters follow this order: the branch list, then the date range, which is
		// always printed, then each optional filter only when it is set.
		viewer.inicioRelatorio();
		imprimirParametroFilias(viewer, filiais);
		
		viewer.escreveParametro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Util.formataDataHora(dataInicial, "") + GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataFinal, ""));
		
		if(fornecedor != null) {
			viewer.escreveParametro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), fornecedor.getCodigo() + GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") + fornecedor.getNome());
		}
		if(produto != null) {
			viewer.escreveParametro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), produto.getCodigo() + GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") + produto.getNome());
		}
		if(situacao != null) {
			viewer.escreveParametro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), situacao.getDescricao());
		}
		
		if(status != null) 
			viewer.escreveParametro(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), status.getDescricao());
		
		// Each product type is shown as its id, a separator and its description, and all entries
		// are joined into a single parameter value.
		if(!Util.listNullOrEmpty(tiposProduto))
			viewer.escreveParametro(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), tiposProduto.stream().map(item -> item.getId().toString() + GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") + item.getDescricao()).collect(Collectors.joining(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""))));
		
		// Titles must be written in the same order and under the same flags as the row columns
		// below, or the headers shift against the data. The sixth and seventh titles, over the
		// current and new prices, are the ones passed true.
		viewer.inicioTitulo();
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo("", false);
		viewer.escreveTitulo(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
		viewer.escreveTitulo(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), true);
		viewer.escreveTitulo(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false);
		
		// The conference pair comes before the release pair, matching both the width arrays above
		// and the row loop below.
		if(mostraConferencia) {
			viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
			viewer.escreveTitulo(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false);
		}
		
		
		if(mostraLiberacao) {
			viewer.escreveTitulo(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), false);
			viewer.escreveTitulo(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), false);
		}
		
		viewer.fimTitulo();

		// An empty list still produces the parameters and titles, just with no item lines.
		for (ProgramacaoPrecoAux prog : list) {
			viewer.inicioLinha();
			
			viewer.escreveColuna(prog.getFilial());
			viewer.escreveColuna(prog.getCodigoProduto());
			viewer.escreveColuna(prog.getNomeProduto());
			viewer.escreveColuna(Util.formataDataHora(prog.getDataProgramada(), ""));
			viewer.escreveColuna(prog.getDescricaoProgramacao());
			viewer.escreveColuna(prog.getPrecoAtual());
			viewer.escreveColuna(prog.getPrecoNovo());
			// Status is the enum resolved from the stored number during the query, printed by its
			// description.
			viewer.escreveColuna(prog.getStatus().getDescricao());
			
			if(mostraConferencia) {
				viewer.escreveColuna(prog.getUsuarioConferencia());
				viewer.escreveColuna(Util.formataDataHora(prog.getDataConferencia(), ""));
			}
			
			if(mostraLiberacao) {
				viewer.escreveColuna(prog.getUsuarioLiberacao());
				viewer.escreveColuna(Util.formataDataHora(prog.getDataLiberacao(), ""));
			}
			
			viewer.fimLinha();
		}
		
		// Ends with an empty line and then closes the report; the output is read from the viewer
		// only after fimRelatorio.
		viewer.saltaLinha();
		viewer.fimRelatorio();

		return viewer.getRemessa();
	}

	/**
	 * Builds the query from the fields, runs it and maps each row. A filter left null or empty
	 * adds neither a join nor a condition.
	 */
	private List<ProgramacaoPrecoAux> buscaDados() {
		// The base table comes from the item business-rule singleton. The fourteen columns added
		// below are read back by name in the row loop, so removing one here breaks the mapping.
		USelect select = new USelect(ProgramacaoAlteracaoPrecoItemRN.getInstance().getTabela());
		select.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[] { GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), new String[] { StatusTransmissaoNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[] { GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), new String[] { StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), new String[] { StatusTransmissaoNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[] { GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[] { GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[] { GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[] { GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), new String[] { GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
		// Both date bounds are inclusive and are always added, whatever the other filters.
		select.add(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial));
		select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal));

		// Branch filtering adds its join first, then an IN condition over the selected Filial
		// objects, passed as an AbstractPojo array.
		if(!Util.listNullOrEmpty(filiais)) {
			select.add(new Referencia(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, (AbstractPojo[]) filiais.toArray(new Filial[filiais.size()])));
		}
		
		// The supplier is reached through a two-step join path and matched by its id.
		if(fornecedor != null) {
			select.add(new Referencia("", GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), new String[] { StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") }));
			select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, fornecedor.getId()));
		}
		
		// The product filter compares the product id directly, so no join is added for it.
		if(produto != null)
			select.add(new Condicao(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
		
		// The situation compares two numeric values of the row: equal for one situation, greater
		// than for another, and less than for any other situation value.
		if(situacao != null) {
			if(situacao == SituacaoProgramacaoAlteracaoPreco.PRECO_ATUAL_IGUAL_PRECO_VENDA){
				select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), OperadorNumeros.IGUAL, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			}
			else if(situacao == SituacaoProgramacaoAlteracaoPreco.PRECO_ATUAL_MAIOR_PRECO_VENDA)
				select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), OperadorNumeros.MAIOR_QUE, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			else
				select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), OperadorNumeros.MENOR_QUE, GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
		}
		
		// Status is matched by its id converted to an int.
		if(status != null)
			select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.IGUAL, status.getId().intValue()));
		
		// Product type ids are gathered, then passed as a String array to an IN condition that
		// follows the join reaching the product type.
		if(!Util.listNullOrEmpty(tiposProduto)) {
			List<Object> ids = new ArrayList<>();
			tiposProduto.forEach(tipo -> ids.add(tipo.getId()));
			
			select.add(new Referencia(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI(""), StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			select.add(new Condicao(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, ids.toArray(new String[ids.size()])));
		}
		
		List<ProgramacaoPrecoAux> progs = new ArrayList<>();
		Sql sql = new Sql(select);
		sql.executaQuery();

		// Each row becomes one ProgramacaoPrecoAux, appended in the order the query returns the
		// rows.
		while(sql.next()) {
			ProgramacaoPrecoAux aux = new ProgramacaoPrecoAux();
			aux.setCodigoProduto(sql.getString(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			aux.setNomeProduto(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
			aux.setDescricaoProgramacao(sql.getString(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			aux.setPrecoAtual(sql.getBigDecimal(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
			aux.setPrecoNovo(sql.getBigDecimal(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			aux.setUsuarioConferencia(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
			aux.setDataConferencia(sql.getDate(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			aux.setUsuarioLiberacao(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
			aux.setDataLiberacao(sql.getDate(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			// The branch cell joins two columns with a separator into one text value.
			aux.setFilial(sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")) + GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("") + sql.getString(StatusTransmissaoNfce.IiIIiiiiiiIiiI("")));
			aux.setDataProgramada(sql.getDate(GrupoTotalIbsMunicipio.IiIIiiiiiiIiiI("")));
			// The stored status number is turned back into the enum through EnumUtils, looked up
			// by id.
			aux.setStatus((StatusProgramacaoAlteracaoPreco) EnumUtils.getPorId(StatusProgramacaoAlteracaoPreco.class, sql.getInt(StatusTransmissaoNfce.IiIIiiiiiiIiiI(""))));
			progs.add(aux);
		}
		
		// The statement is closed after every row has been read, before the list is returned.
		sql.close();
		
		return progs;
	}
}
