/*
 * Exports inbound invoice records for a date range as a header record, one value record per
 * invoice, and a footer record. geraRemessa fills any missing bound before it queries
 * NotaFiscalRN. The defaults are written back into the fields, so later calls on the same instance
 * reuse them. The header's dates come from the returned list, not from the query bounds. When
 * nothing is found the method returns null instead of an empty file, so callers must check for
 * that.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.NotaFiscalEntradaAccera;
import br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json.SaidasESS;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class IntegracaoAcceraNotasEntrada extends IntegracaoAcceraBase {

	private Filial matriz;
	private LocalDate dataInicial;
	private LocalDate dataFinal;

	public IntegracaoAcceraNotasEntrada(Filial filialUsuario, LocalDate dataInicial, LocalDate dataFinal) {
		super();
		this.matriz = filialUsuario;
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
	}

	@Override
	public String getPrefixoArqquivo() {
		return SaidasESS.IiIIiiiiiiIiiI("");
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {

		// With no start date the range begins 30 days before today's date from DataHoraFactory;
		// with no end date it ends today. For example, with neither given and today being day D,
		// the query covers D-30 through D.
		if (dataInicial == null)
			dataInicial = DataHoraFactory.getData().minusDays(30);
		if (dataFinal == null)
			dataFinal = DataHoraFactory.getData();

		List<NotaFiscalEntradaAccera> listaNotasEntrada = NotaFiscalRN.getInstance().buscarListaNFEntradaIntegracaoAccera(dataInicial, dataFinal);

		if (!listaNotasEntrada.isEmpty()) {
			// The first and last elements give the header's date span. This matches the earliest
			// and latest receipt dates only if the query returns the list ordered by receipt date.
			LocalDate dataInicioCabecalho = listaNotasEntrada.get(0).getDataRecebimento();
			LocalDate dataFimCabecalho = listaNotasEntrada.get(listaNotasEntrada.size() - 1).getDataRecebimento();

			ArquivoRemessaIntegracao retorno = new ArquivoRemessaIntegracao();
			retorno.add(getRegistroCabecalhoComFilialDataIncialFinal(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), matriz, dataInicioCabecalho, dataFimCabecalho));

			for (NotaFiscalEntradaAccera nota : listaNotasEntrada) {
				retorno.add(getRegistro(nota));
			}

			retorno.add(getRegistroRodape());

			return retorno;
		}

		// Null, not an empty file, signals that no invoices fell in the range.
		return null;
	}

	private Registro getRegistro(NotaFiscalEntradaAccera nota) {
		Registro ret = getRegistroValor(SaidasESS.IiIIiiiiiiIiiI(""));

		// The first field is always written as an empty string.
		ret.add(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), 0, 0, "", 18);
		ret.add(SaidasESS.IiIIiiiiiiIiiI(""), 0, 0, nota.getNumeroNF(), 50);
		ret.add(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), 0, 0, nota.getAcao(), 1);
		// The value is scaled by 100 before formatting, so 12.34 becomes 1234.00. A null value
		// throws NullPointerException here.
		ret.add(SaidasESS.IiIIiiiiiiIiiI(""), 0, 0, Util.formataNumero(nota.getValor().multiply(new BigDecimal(100)), TransactionConfirmRequest.IiIIiiiiiiIiiI("")), 15);
		// The quantity is scaled by 1000, so 2.5 becomes 2500.0 before it is formatted with the
		// given pattern.
		ret.add(SaidasESS.IiIIiiiiiiIiiI(""), 0, 0, Util.formataNumero(nota.getQuantidade().multiply(new BigDecimal(1000)), TransactionConfirmRequest.IiIIiiiiiiIiiI("")), 15);
		// Both dates are written with the TipoData.AAAAMMDD layout.
		ret.add(SaidasESS.IiIIiiiiiiIiiI(""), 0, 0, nota.getDataRecebimento(), TipoData.AAAAMMDD, 8);
		ret.add(TransactionConfirmRequest.IiIIiiiiiiIiiI(""), 0, 0, nota.getDataEntradaEstoque(), TipoData.AAAAMMDD, 8);

		return ret;
	}

}
