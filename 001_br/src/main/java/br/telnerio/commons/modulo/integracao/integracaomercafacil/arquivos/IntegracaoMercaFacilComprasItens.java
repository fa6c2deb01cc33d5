/*
 * Produces an outgoing file with one record per purchase invoice item. geraRemessa creates an
 * empty ArquivoRemessaIntegracao. geraArquivo asks the NotaFiscalItemRN singleton for items
 * matching the stored filiais and synchronization dates, then appends a Registro for each. The
 * constructor arguments are the only state, and each geraRemessa call queries again and returns a
 * new file.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.CompraItensAuxMarcaFacil;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;

import java.time.LocalDate;
import java.util.List;

public class IntegracaoMercaFacilComprasItens
        implements IntegracaoArquivo {

	private LocalDate dataUltimaSincronizacao;
	private LocalDate dataLimiteSincronizacao;
	private List<Filial> filiais;

    public IntegracaoMercaFacilComprasItens(List<Filial> filiaisSelecionadas, LocalDate dataUltimaSincronizacao, LocalDate dataLimiteSincronizacao) {
	    this.filiais = filiaisSelecionadas;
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
		// An empty item list yields a file with no records. An exception from the query propagates
		// out of geraRemessa before any file is returned.
		List<CompraItensAuxMarcaFacil> itens = NotaFiscalItemRN.getInstance().buscaItensNotasEntradasMercaFacil(filiais, dataUltimaSincronizacao, dataLimiteSincronizacao);
		for (CompraItensAuxMarcaFacil a : itens) {
			arquivo.add(getRegistroItem(a));
		}
	}

	private Registro getRegistroItem(CompraItensAuxMarcaFacil itemAux) throws UnicoMensagemUsuarioException {
		Registro r = new Registro("", "");

		r.addComoNumero("", 0, 0, itemAux.getFilial(), 20);
		// The purchase identifier goes second, where the purchases file writes its own getId, and
		// is converted with String.valueOf to go through addComoNumero.
		r.addComoNumero("", 0, 0, String.valueOf(itemAux.getIdCompra()), 20);
		r.addComoNumero("", 0, 0, itemAux.getProduto(), 20);
		// Quantity and unit price are both added with 9 and 2, narrower than the 12 used for
		// totals in the purchases file. Only the last field, the unit price, adds the false and
		// true flags.
		r.add("", 0, 0, itemAux.getQuantidade(), 9, 2);
		r.add("", 0, 0, itemAux.getValorUnitario(), 9, 2, false, true);

		return r;
	}
}
