/*
 * Produces an outgoing file with one record per purchase invoice. geraRemessa creates an empty
 * ArquivoRemessaIntegracao. geraArquivo then asks the NotaFiscalRN singleton for invoices matching
 * the stored filiais and the two synchronization dates, and appends a Registro for each. The three
 * constructor arguments are the only state, and each geraRemessa call queries again into a fresh
 * file.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.enuns.TipoData;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.CompraAuxMercaFacil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

public class IntegracaoMercaFacilCompras
		implements IntegracaoArquivo {

	private LocalDate dataUltimaSincronizacao;
	private LocalDate dataLimiteSincronizacao;
    private List<Filial> filiais;

	public IntegracaoMercaFacilCompras(List<Filial> filiais, LocalDate dataUltimaSincronizacao, LocalDate dataLimiteSincronizacao) {
	    this.filiais = filiais;
		this.dataUltimaSincronizacao = dataUltimaSincronizacao;
		this.dataLimiteSincronizacao = dataLimiteSincronizacao;
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
		ArquivoRemessaIntegracao arquivo = new ArquivoRemessaIntegracao();
		this.geraArquivo(arquivo);

		return arquivo;
	}

	@Override
	public void importaArquivo() {

	}

	@Override
	public void visualizaArquivo() {

	}

	@Override
	public String getNomeArquivo() {
		return "";
	}

	private void geraArquivo(ArquivoRemessaIntegracao arquivo) throws UnicoMensagemUsuarioException {
		// Both dates are passed as given, so whether the bounds are inclusive depends on
		// buscaNotasEntradasMercaFacil. An empty list yields a file with no records, and an
		// exception here propagates out of geraRemessa.
		List<CompraAuxMercaFacil> compras = NotaFiscalRN.getInstance().buscaNotasEntradasMercaFacil(filiais, dataUltimaSincronizacao, dataLimiteSincronizacao);
		for (CompraAuxMercaFacil a : compras) {
			arquivo.add(getRegistro(a));
		}
	}

	private Registro getRegistro(CompraAuxMercaFacil compraAux) throws UnicoMensagemUsuarioException {
		// The order of these calls fixes the field order in the record. The id goes second, the
		// same position where the items file writes getIdCompra.
		Registro r = new Registro("", "");

		r.addComoNumero("", 0, 0, compraAux.getFilial(), 20);
		// The id is turned into text with String.valueOf so it goes through the same addComoNumero
		// call as the other identifiers.
		r.addComoNumero("", 0, 0, String.valueOf(compraAux.getId()), 20);
		r.addComoNumero("", 0, 0, compraAux.getFornecedor(), 20);
		r.add("", 0, 0, compraAux.getNumeroNotaFiscal(), 20);
		r.add("", 0, 0, compraAux.getDataCompra(), TipoData.DD_MM_AAAA, 10);
		// Money values are added with 12 and 2. Only the freight value, the last field, adds the
		// false and true flags.
		r.add("", 0, 0, compraAux.getValor(), 12, 2);
		r.add("", 0, 0, getValorImpostosIrrecuperaveis(compraAux.getId()), 12, 2);
		r.add("", 0, 0, compraAux.getValorFrete(), 12, 2, false, true);

		return r;
	}

	//métodos auxiliares
	private BigDecimal getValorImpostosIrrecuperaveis(Long idNota) {
		//TODO: montar a listar de impostos
		return BigDecimal.ZERO;
	}
}
