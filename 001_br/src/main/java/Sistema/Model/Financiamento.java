/*
 * Holds one financing option for the current sale and builds the list of such options from the
 * database. getFinanciamentos runs one grouped summing query over the current operation and makes
 * one object per result row, with plan fields zeroed and its finalizer list loaded. It then
 * spreads the operation's subtotal discount over those objects and may replace their table code.
 * The charge methods derive amounts from total, valor and entrada, so those must be non-null when
 * called. A one-based index selects the active finalizer in the list.
 */
package Sistema.Model;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.PdvConf.Controle.ValidacaoControle;
import Sistema.evlarix.integracao.StatusMonitor;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

public class Financiamento {
	
	
    
    private String tabelaFinanciamento;
	private String nome;
	private BigDecimal valor;
	private BigDecimal valorMinimoParcela;
	private String plano;
	private BigDecimal entrada;
	private BigDecimal entradaVariavel;
	/**
	 * Zero after getFinanciamentos; set by callers afterwards.
	 */
	private int tipoTabela;
	private BigDecimal prestacao;
	private BigDecimal total;
	private int parcelas;
	private int pularParaMes;
	/**
	 * Starts at zero in getFinanciamentos; nothing in this class reads it.
	 */
	private int linhaSelecionada;
	private String condicaoPagamento;
	private String prazosCondicaoPagamento;
	private int motivoDesconto;
	private BigDecimal valorDesconto;    
	private BigDecimal valorDescontoFinalizador;
	private BigDecimal valorCustoFinanciamentoTributado;
	private BigDecimal valorCustoFinanciamentoNaoTributado;
	private String rede;
	private List<FinalizadorTabelaFinanciamento> listaFinalizadorTabelaFinanciamento;
	/**
	 * One-based position in listaFinalizadorTabelaFinanciamento, where 0 means no finalizer is
	 * selected; readers subtract 1 before calling get.
	 */
	private int indiceFinalizadorTabelaFinanciamento;
	private BigDecimal taxa;
	private BigDecimal diferenca;
	private int parcelaDefault;
	/**
	 * This option's share of the operation's subtotal discount, already taken off valor by
	 * getFinanciamentos.
	 */
	private BigDecimal descontoSubtotal;
	private int motivoDescontoSubtotal;
	private UsuarioPdv usuarioDescontoSubtotal;
	private boolean requerEntrada;

	public Financiamento()
	{
	}

	public BigDecimal getEncargoFinanceiro()
	{
		// Charge is total minus base value. It is floored at zero, so a total below valor, such as
		// the zero total set by getFinanciamentos, yields 0 instead of a negative amount.
		BigDecimal encargos = this.total.subtract(this.valor);
		if (encargos.compareTo(BigDecimal.ZERO) < 0)
		{
			encargos = BigDecimal.ZERO;
		}
		return encargos;
	}
	
	public static List<Financiamento> getFinanciamentos(PdvControl control)
	{
		// Without an operation id there is nothing to filter on, so an empty list is returned
		// before any query runs.
		OperacaoContexto operacaoContexto = control.getOperacaoContexto();
		if ((operacaoContexto.getOperacao() == null) || (operacaoContexto.getOperacao().getId() == null))
		{
			return new ArrayList<>();
		}
		
		List<Financiamento> listaFinanciamentos = new ArrayList<>();
		USelect us = new USelect(ValidacaoControle.IIiiIiiIIiIi(""));
		us.add(new ColunaSQL(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new Referencia(ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new Referencia(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new Referencia(ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(Funcao.SUM, StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(Funcao.SUM, StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(Funcao.SUM, StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(Funcao.SUM, StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(Funcao.SUM, StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(Funcao.SUM, StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(ValidacaoControle.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(ValidacaoControle.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new ColunaSQL(ValidacaoControle.IIiiIiiIIiIi(""), StatusMonitor.IIiiIiiIIiIi(""), ValidacaoControle.IIiiIiiIIiIi("")));
		// Rows must belong to the current operation, have a yes/no column equal to NAO, and have a
		// kit type of either SEM_KIT or KIT_PAI; the parentheses keep the OU from escaping the E
		// chain.
		us.add(new Condicao(StatusMonitor.IIiiIiiIIiIi(""), Operador.IGUAL, operacaoContexto.getOperacao().getId()));
		us.add(new Condicao(ValidacaoControle.IIiiIiiIIiIi(""), Operador.IGUAL, EnumSimNao.NAO.getId().intValue()));
		us.add(new Condicao(OperadorLogico.E));
		us.add(new Condicao(Separador.ABRE_PARENTESIS));
		us.add(new Condicao(StatusMonitor.IIiiIiiIIiIi(""), Operador.IGUAL, TipoKit.SEM_KIT.getId().intValue()));
		us.add(new Condicao(OperadorLogico.OU));
		us.add(new Condicao(ValidacaoControle.IIiiIiiIIiIi(""), Operador.IGUAL, TipoKit.KIT_PAI.getId().intValue()));
		us.add(new Condicao(Separador.FECHA_PARENTESIS));
		// Grouping by these columns gives one row, and so one Financiamento, per distinct
		// combination; the SUM columns add up across all items in that group.
		us.add(new Agrupamento(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new Agrupamento(ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new Agrupamento(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new Agrupamento(ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new Agrupamento(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new Agrupamento(ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new Agrupamento(StatusMonitor.IIiiIiiIIiIi("")));
		Sql sql = new Sql(us);
		sql.executaQuery();		
        while (sql.next())
		{
			Financiamento fin = new Financiamento();
			String tabelaFinanciamento = sql.getString(ValidacaoControle.IIiiIiiIIiIi(""));
			fin.setTabelaFinanciamento(tabelaFinanciamento);
			fin.setNome(sql.getString(StatusMonitor.IIiiIiiIIiIi("")));
			fin.setRede(sql.getString(ValidacaoControle.IIiiIiiIIiIi("")));
			fin.setValorMinimoParcela(sql.getBigDecimal(StatusMonitor.IIiiIiiIIiIi(""), 2));
			fin.setPularParaMes(sql.getInt(ValidacaoControle.IIiiIiiIIiIi("")));
			fin.setRequerEntrada(sql.getInt(StatusMonitor.IIiiIiiIIiIi("")) == 1);
			// Plan-related fields are reset to neutral values here so the charge and discount
			// methods never meet null BigDecimals on a fresh option.
			fin.setPlano(null);
			fin.setParcelas(0);
			fin.setEntrada(BigDecimal.ZERO);
			fin.setEntradaVariavel(BigDecimal.ZERO);
			fin.setTipoTabela(0);
			fin.setPrestacao(BigDecimal.ZERO);
			fin.setTotal(BigDecimal.ZERO);
			fin.setValorCustoFinanciamentoTributado(BigDecimal.ZERO);
			fin.setValorCustoFinanciamentoNaoTributado(BigDecimal.ZERO);
			fin.setParcelaDefault(sql.getInt(ValidacaoControle.IIiiIiiIIiIi("")));
			fin.setLinhaSelecionada(0);
			fin.setMotivoDesconto(0);
			fin.setValorDescontoFinalizador(BigDecimal.ZERO);
			// The finalizer list is loaded with the table code read from this row, before any
			// forced table replaces that code further down.
			fin.setListaFinalizadorTabelaFinanciamento(FinalizadorTabelaFinanciamento.getFinalizadoresTabelaFinanciamento(tabelaFinanciamento));
			fin.setIndiceFinalizadorTabelaFinanciamento(0);
			fin.setDescontoSubtotal(BigDecimal.ZERO);
			fin.setUsuarioDescontoSubtotal(null);
			fin.setMotivoDescontoSubtotal(0);
			fin.setCondicaoPagamento("");
			// Base value combines five summed columns as first minus second plus third minus
			// fourth (scale 2) minus fifth.
			fin.setValor(sql.getBigDecimal(StatusMonitor.IIiiIiiIIiIi(""))
					.subtract(sql.getBigDecimal(ValidacaoControle.IIiiIiiIIiIi("")))
					.add(sql.getBigDecimal(StatusMonitor.IIiiIiiIIiIi("")))
					.subtract(sql.getBigDecimal(ValidacaoControle.IIiiIiiIIiIi(""), 2))
					.subtract(sql.getBigDecimal(StatusMonitor.IIiiIiiIIiIi(""))));
			listaFinanciamentos.add(fin);
		}
		sql.close();
		// Truncated to two decimals so each later share is computed from the cent amount that
		// actually has to be distributed.
		BigDecimal valorDescontosSubtotal = operacaoContexto.getTotalizadores().getValorDescontosSubtotal().setScale(2, RoundingMode.DOWN);
		if (valorDescontosSubtotal.compareTo(BigDecimal.ZERO) > 0)
		{			
			BigDecimal totalBruto = BigDecimal.ZERO;
			BigDecimal totalDesconto = BigDecimal.ZERO;
			BigDecimal valorFinanciamentoMaisElevado = BigDecimal.ZERO;
			Financiamento financiamentoMaisElevado = null;
			// First pass gets the sum of all values, which becomes the proportion base, and the
			// option with the highest value. A strict comparison keeps the earliest option on
			// ties.
			for(Financiamento item : listaFinanciamentos)
			{
				totalBruto = totalBruto.add(item.getValor());
				if(item.getValor().compareTo(valorFinanciamentoMaisElevado) > 0)
				{
					valorFinanciamentoMaisElevado = item.getValor();
					financiamentoMaisElevado = item;
				}			
			}	
			for(Financiamento item : listaFinanciamentos)
			{
				// Each share is value times discount over the total, truncated to cents. Example:
				// a 10.00 discount over values 33.33, 33.33 and 33.34 (total 100.00) gives 3.33
				// each, 9.99 in all.
				BigDecimal desconto = item.getValor().multiply(valorDescontosSubtotal).divide(totalBruto, 2, RoundingMode.DOWN);
				item.setValor(item.getValor().subtract(desconto));
				item.setDescontoSubtotal(desconto);
				item.setUsuarioDescontoSubtotal(operacaoContexto.getUsuarioDescontoSubtotal());
				item.setMotivoDescontoSubtotal(operacaoContexto.getOperacao().getMotivoDescontoSubtotal());
				totalDesconto = totalDesconto.add(desconto);
			}			
			// Truncation keeps each share at or below its exact proportion, so any leftover cents
			// land here; in the example above 0.01 goes to the 33.34 option. The null check covers
			// an empty list.
			BigDecimal diferenca = valorDescontosSubtotal.subtract(totalDesconto);
			if(financiamentoMaisElevado != null && diferenca.compareTo(BigDecimal.ZERO) > 0)
			{
				financiamentoMaisElevado.setValor(financiamentoMaisElevado.getValor().subtract(diferenca));
				financiamentoMaisElevado.setDescontoSubtotal(financiamentoMaisElevado.getDescontoSubtotal().add(diferenca));
			}
		}
		
		// When the context forces a table, every option is relabelled with it, but the finalizer
		// lists loaded earlier stay as they were.
		String tabelaForcada = operacaoContexto.getTabelaFinanciamentoForcada();
		if(tabelaForcada != null)
		{
			for(Financiamento item : listaFinanciamentos)
			{
				item.setTabelaFinanciamento(tabelaForcada);
			}
		}		
		return listaFinanciamentos;
	}
	
	/**
	 * With no finalizer selected (index 0) installments are allowed. Otherwise they are allowed
	 * only when the selected finalizer is not an entrada finalizer.
	 */
	public boolean isParcelasHabilitadas()
	{
		if ( this.indiceFinalizadorTabelaFinanciamento > 0)
		{
			FinalizadorTabelaFinanciamento finalizador = this.listaFinalizadorTabelaFinanciamento.get(this.indiceFinalizadorTabelaFinanciamento-1);
			if (!finalizador.isEntrada())
			{
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Returns zero when no finalizer is selected, else the discount of the finalizer at index
	 * minus one.
	 */
	public BigDecimal getDescontoFinalizador()
	{
		BigDecimal desconto = BigDecimal.ZERO;
		if ( this.indiceFinalizadorTabelaFinanciamento > 0)
		{
			FinalizadorTabelaFinanciamento finalizador = this.listaFinalizadorTabelaFinanciamento.get(this.indiceFinalizadorTabelaFinanciamento-1);
			desconto = finalizador.getDesconto();
		}
		return desconto;
	}
	
	/**
	 * Splits the financing charge into untaxed and taxed parts using the branch's state and the
	 * average days until the payment dates given as map keys.
	 */
	public void calculaCustoFinanciamento(SortedMap<LocalDate, BigDecimal> mapaDatas)
	{
		BigDecimal valorEncargo =  this.total.subtract(this.valor);
		
		// A negative charge means the total is below the base value; that gap is stored as
		// valorDesconto and both cost fields keep whatever they already held.
		if (valorEncargo.compareTo(BigDecimal.ZERO) < 0)
		{
			this.setValorDesconto(valorEncargo.abs());
			return;
		}
		
		int somatorioDias = 0;
		LocalDate hoje = DataHoraFactory.getData();
		
		Contexto ctx = Contexto.getInstance();
		String estado = ctx.getFilial().getEstado();
		
		int count = 0;
		// Averages the days from today to each date with integer division. Example: dates 30, 60
		// and 90 days ahead give 180 / 3 = 60; an empty map leaves 0.
		for(LocalDate dt : mapaDatas.keySet())
		{
			long dias = ChronoUnit.DAYS.between(hoje, dt);
			somatorioDias += (int) dias;
			count++;
		}
		if (count > 0)
		{
			somatorioDias = somatorioDias / count;
		}
		
		BigDecimal desconto = BigDecimal.ZERO;
			
		USelect us = new USelect(ValidacaoControle.IIiiIiiIIiIi(""));
		us.add(new ColunaSQL(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new Referencia(ValidacaoControle.IIiiIiiIIiIi("")));
		us.add(new Referencia(StatusMonitor.IIiiIiiIIiIi("")));
		us.add(new Referencia(ValidacaoControle.IIiiIiiIIiIi("")));
		// Looks up the rate row for the branch's state whose range covers the average days: one
		// column must be at most the average and another at least it.
		us.add(new Condicao(StatusMonitor.IIiiIiiIIiIi(""), Operador.IGUAL, estado));
		us.add(new Condicao(ValidacaoControle.IIiiIiiIIiIi(""), Operador.MENOR_IGUAL_QUE, somatorioDias));
		us.add(new Condicao(StatusMonitor.IIiiIiiIIiIi(""), Operador.MAIOR_IGUAL_QUE, somatorioDias));
		Sql sql = new Sql(us);
		sql.executaQuery();
		// Only the first matching row is used; with no match the rate stays zero and the whole
		// charge ends up taxed.
		if (sql.next())
		{
			desconto = sql.getBigDecimal(ValidacaoControle.IIiiIiiIIiIi(""), 2);
		}
		sql.close();
		
		BigDecimal naoTributado = BigDecimal.ZERO;
		if (desconto.compareTo(BigDecimal.ZERO) > 0)
		{
			// The untaxed base depends on the state: one configured state uses valor minus
			// entrada, another uses total. Any other state leaves the untaxed part at zero.
			if (estado.equals(StatusMonitor.IIiiIiiIIiIi("")))
			{				
				naoTributado = Util.valorDesconto(this.valor.subtract(this.entrada), desconto, 2);
			}
			else if (estado.equals(ValidacaoControle.IIiiIiiIIiIi("")))
			{
				naoTributado = Util.valorDesconto(this.total, desconto, 2);
			}
		}
		
		// The untaxed part may not exceed the charge. Example: charge 50.00 and computed untaxed
		// 70.00 gives untaxed 50.00 and taxed 0.00.
		if (naoTributado.compareTo(valorEncargo) > 0)
		{
			naoTributado = valorEncargo;
		}
		
		// The taxed part is the remainder. Example: charge 50.00 with untaxed 20.00 gives 30.00;
		// the floor at zero guards the subtraction.
		BigDecimal tributado = valorEncargo.subtract(naoTributado);
		if (tributado.compareTo(BigDecimal.ZERO) < 0)
		{
			tributado = BigDecimal.ZERO;
		}
		
		this.setValorCustoFinanciamentoNaoTributado(naoTributado);
		this.setValorCustoFinanciamentoTributado(tributado);		
	}
	
	/**
	 * Amount left to pay after the down payment, with no floor, so an entrada above total yields a
	 * negative value.
	 */
	public BigDecimal getValorFinanciado()
	{
		return this.total.subtract(this.entrada);
	}
			
	public String getTabelaFinanciamento() {
		return tabelaFinanciamento;
	}

	public void setTabelaFinanciamento(String tabelaFinanciamento) {
		this.tabelaFinanciamento = tabelaFinanciamento;
	}

	public String getNome() {
		return nome;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getEntrada() {
		return entrada;
	}
	
	public void setEntrada(BigDecimal entrada) {
		this.entrada = entrada;
	}
	
	public BigDecimal getPrestacao() {
		return prestacao;
	}

	public void setPrestacao(BigDecimal prestacao) {
		this.prestacao = prestacao;
	}
	
	public int getParcelas() {
		return parcelas;
	}
	
	public void setParcelas(int parcelas) {
		this.parcelas = parcelas;
	}
	
	public String getPlano() {
		return plano;
	}
	
	public void setPlano(String plano) {
		this.plano = plano;
	}
	
	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public int getLinhaSelecionada() {
		return linhaSelecionada;
	}

	public void setLinhaSelecionada(int linhaSelecionada) {
		this.linhaSelecionada = linhaSelecionada;
	}

	public BigDecimal getEntradaVariavel() {
		return entradaVariavel;
	}

	public void setEntradaVariavel(BigDecimal entradaVariavel) {
		this.entradaVariavel = entradaVariavel;
	}
	
	public int getTipoTabela() {
		return tipoTabela;
	}
	
	public void setTipoTabela(int tipoTabela) {
		this.tipoTabela = tipoTabela;
	}

	public BigDecimal getValorMinimoParcela() {
		return this.valorMinimoParcela;
	}

	public void setValorMinimoParcela(BigDecimal valorMinimoParcela) {
		this.valorMinimoParcela = valorMinimoParcela;
	}
	
	public String getPrazosCondicaoPagamento()
	{
		return prazosCondicaoPagamento;
	}

	public void setPrazosCondicaoPagamento(String prazosCondicaoPagamento)
	{
		this.prazosCondicaoPagamento = prazosCondicaoPagamento;
	}

	public int getPularParaMes() {
		return pularParaMes;
	}

	public void setPularParaMes(int pularParaMes) {
		this.pularParaMes = pularParaMes;
	}
	
	public int getMotivoDesconto() {
		return motivoDesconto;
	}

	public void setMotivoDesconto(int motivoDesconto) {
		this.motivoDesconto = motivoDesconto;
	}



	public BigDecimal getValorCustoFinanciamentoTributado() {
		return valorCustoFinanciamentoTributado;
	}



	public void setValorCustoFinanciamentoTributado(BigDecimal valorCustoFinanciamentoTributado) {
		this.valorCustoFinanciamentoTributado = valorCustoFinanciamentoTributado;
	}



	public BigDecimal getValorCustoFinanciamentoNaoTributado() {
		return valorCustoFinanciamentoNaoTributado;
	}



	public void setValorCustoFinanciamentoNaoTributado(BigDecimal valorCustoFinanciamentoNaoTributado) {
		this.valorCustoFinanciamentoNaoTributado = valorCustoFinanciamentoNaoTributado;
	}



	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}



	public void setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
	}



	/**
	 * Replaces a null field with zero on first read, so this getter also writes the field.
	 */
	public BigDecimal getValorDesconto() {
		if( this.valorDesconto == null)
		{
			this.valorDesconto = BigDecimal.ZERO;
		}
		return valorDesconto;
	}



	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}



	public String getRede() {
		return rede;
	}



	public void setRede(String rede) {
		this.rede = rede;
	}



	public List<FinalizadorTabelaFinanciamento> getListaFinalizadorTabelaFinanciamento() {
		return listaFinalizadorTabelaFinanciamento;
	}



	public void setListaFinalizadorTabelaFinanciamento(List<FinalizadorTabelaFinanciamento> listaFinalizadorTabelaFinanciamento) {
		this.listaFinalizadorTabelaFinanciamento = listaFinalizadorTabelaFinanciamento;
	}



	public int getIndiceFinalizadorTabelaFinanciamento() {
		return indiceFinalizadorTabelaFinanciamento;
	}



	public void setIndiceFinalizadorTabelaFinanciamento(int indiceFinalizadorTabelaFinanciamento) {
		this.indiceFinalizadorTabelaFinanciamento = indiceFinalizadorTabelaFinanciamento;
	}



	public BigDecimal getValorDescontoFinalizador() {
		return valorDescontoFinalizador;
	}



	public void setValorDescontoFinalizador(BigDecimal valorDescontoFinalizador) {
		this.valorDescontoFinalizador = valorDescontoFinalizador;
	}



	public BigDecimal getTaxa() {
		return taxa;
	}



	public void setTaxa(BigDecimal taxa) {
		this.taxa = taxa;
	}



	public BigDecimal getDiferenca() {
		return diferenca;
	}



	public void setDiferenca(BigDecimal diferenca) {
		this.diferenca = diferenca;
	}

	public int getParcelaDefault()
	{
		return parcelaDefault;
	}

	public void setParcelaDefault(int parcelaDefault)
	{
		this.parcelaDefault = parcelaDefault;
	}

	public BigDecimal getDescontoSubtotal()
	{
		return descontoSubtotal;
	}

	public void setDescontoSubtotal(BigDecimal descontoSubtotal)
	{
		this.descontoSubtotal = descontoSubtotal;
	}

	public int getMotivoDescontoSubtotal()
	{
		return motivoDescontoSubtotal;
	}

	public void setMotivoDescontoSubtotal(int motivoDescontoSubtotal)
	{
		this.motivoDescontoSubtotal = motivoDescontoSubtotal;
	}

	public UsuarioPdv getUsuarioDescontoSubtotal()
	{
		return usuarioDescontoSubtotal;
	}

	public void setUsuarioDescontoSubtotal(UsuarioPdv usuarioDescontoSubtotal)
	{
		this.usuarioDescontoSubtotal = usuarioDescontoSubtotal;
	}

	public boolean isRequerEntrada() {
		return requerEntrada;
	}

	public void setRequerEntrada(boolean requerEntrada) {
		this.requerEntrada = requerEntrada;
	}

	// Reverte a ofuscação de texto: XOR alternado com duas chaves, do último caractere para o primeiro
	public static String decodificar(Object parametro) {
        // A non-String argument throws ClassCastException here, and a null one fails on length().
        String conteudo = (String) parametro;
        int chave1 = 93;
        int chave2 = 54;
        char[] conteudoResultado = new char[conteudo.length()];

        // Walks from the last character to the first, using chave2 and chave1 in turn. For length
        // 3, positions 2 and 0 use chave2 and position 1 uses chave1. With an odd length the first
        // character therefore always takes chave2.
        int index = conteudoResultado.length - 1;
        while (index >= 0) {
            conteudoResultado[index] = (char) (conteudo.charAt(index--) ^ chave2);
            if (index >= 0) {
                conteudoResultado[index] = (char) (conteudo.charAt(index--) ^ chave1);
            } else {
                break;
            }
        }
        return new String(conteudoResultado);
    }

	/**
	 * Returns its argument cast to String unchanged, so a non-String argument throws
	 * ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	/**
	 * Same as IIiiIiiIIiIi: the argument is returned as a String without any change.
	 */
	public static String decifra(Object texto) {
		return (String) texto;
	}
}
