/*
 * Opens one periodic-balance period (register I150) and owns the I155 balance records of that
 * period. getLayout writes only the register code and the two dates. The I155 children, kept in
 * registrosI155, are not written by this method. validarRegistro requires both dates and at least
 * one I155 entry, and it collects problems instead of throwing.
 */
package br.telnerio.commons.sped.contabil.blocoi;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;
import br.telnerio.commons.sped.contabil.RegistroSpedContabil;
import br.telnerio.commons.sped.contabil.RegistroSpedContabilAnotacao;
import br.telnerio.commons.sped.contabil.SpedContabilException;
import br.telnerio.commons.sped.contabil.interfaces.RegistroSpedContabilBlocoI;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evlarix.microterminal.ConexaoTerminal;

/**
 * 
 * <b>Descrição:</b> <br>
 *      Registro I150: SALDOS PERIÓDICOS – IDENTIFICAÇÃO DO PERÍODO.
 * 
 */
@RegistroSpedContabilAnotacao(registro = "I150", descricao = "Saldo Periódicos")
public class RegistroI150 extends RegistroSpedContabil implements RegistroSpedContabilBlocoI {

	public static final long serialVersionUID = -4329283830985817099L;

	/**
	 * Data inicial a que se refere o balancete.
	 */
	private LocalDate dataInicial;

	/**
	 * Data final a que se refere o balancete.
	 */
	private LocalDate dataFinal;

	/**
	 * Registros I155 com o saldo de cada conta no período.
	 */
	private List<RegistroI155> registrosI155 = new ArrayList<RegistroI155>();

	/**
	 * @return the dataInicial
	 */
	public LocalDate getDataInicial() {
		return dataInicial;
	}

	/**
	 * @param dataInicial
	 *            the dataInicial to set
	 */
	public void setDataInicial(LocalDate dataInicial) {
		this.dataInicial = dataInicial;
	}

	/**
	 * @return the dataFinal
	 */
	public LocalDate getDataFinal() {
		return dataFinal;
	}

	/**
	 * @param dataFinal
	 *            the dataFinal to set
	 */
	public void setDataFinal(LocalDate dataFinal) {
		this.dataFinal = dataFinal;
	}

	/**
	 * @return the registrosI155
	 */
	public List<RegistroI155> getRegistrosI155() {
		// Returns the field itself, so callers can add I155 records straight into it; it starts as
		// an empty ArrayList.
		return registrosI155;
	}

	/**
	 * @param registrosI155
	 *            the registrosI155 to set
	 */
	public void setRegistrosI155(List<RegistroI155> registrosI155) {
		// Replaces the whole list. validarRegistro calls size() on it, so it must not be null when
		// validation runs.
		this.registrosI155 = registrosI155;
	}

	@Override
	public String getLayout() {
		RegistroI150 registro = this;
		final StringBuilder linha = new StringBuilder();
		// Three columns: register code, start date, end date, each date written through
		// appendData, then the terminator.
		registro.appendString(linha, registro.getRegistro());
		registro.appendData(linha, registro.getDataInicial());
		registro.appendData(linha, registro.getDataFinal());
		registro.appendFim(linha);
		return linha.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<SpedContabilException> validarRegistro() throws SpedContabilException {
		// The two dates are checked only for presence; nothing compares them, so a start date
		// after the end date passes.
		if (this.getDataInicial() == null) {
			this.getExcecoes().add(
					new SpedContabilException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new SpedContabilException(ConexaoTerminal.IiIIiiiiiiIiiI(""), this.getClass(), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""))));
		}

		if (this.getDataFinal() == null) {
			this.getExcecoes().add(
					new SpedContabilException(ConexaoTerminal.IiIIiiiiiiIiiI(""), new SpedContabilException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), this.getClass(), ConexaoTerminal.IiIIiiiiiiIiiI(""))));
		}

		// An empty list is reported as an error, because a period with no account balances is not
		// accepted. The detail text has the start and end dates appended, formatted by
		// Util.formataDataHora, so the message identifies which period is empty.
		if (this.getRegistrosI155().size() == 0) {
			this.getExcecoes().add(
					new SpedContabilException(RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), new SpedContabilException(ConexaoTerminal.IiIIiiiiiiIiiI(""), this.getClass(), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")+Util.formataDataHora(getDataInicial(), ConexaoTerminal.IiIIiiiiiiIiiI(""))+RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI("")+Util.formataDataHora(getDataFinal(), ConexaoTerminal.IiIIiiiiiiIiiI("")))
					)
					);
		}
		
		// Each of the three checks adds at most one entry, so a single call appends at most three
		// exceptions.
		return excecoes;
	}

}
