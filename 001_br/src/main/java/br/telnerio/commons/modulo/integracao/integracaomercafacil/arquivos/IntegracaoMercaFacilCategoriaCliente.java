/*
 * Builds an outgoing integration file with one category record per branch, with no import or
 * preview step. `geraRemessa` creates the file and fills it through `gerarRegistros`, which asks
 * `getRegistroCategoria` for one record per branch in the constructor's list. Each record holds
 * the branch code, a second numeric field and a fixed text field.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ConciliacaoBancariaMovimento;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;

import java.util.List;

public class IntegracaoMercaFacilCategoriaCliente implements IntegracaoArquivo {
    /**
     * The list is kept by reference and read only in `gerarRegistros`, so changes made to it
     * before `geraRemessa` show up in the output.
     */
    private List<Filial> filiais;

    public IntegracaoMercaFacilCategoriaCliente(List<Filial> filiais) {
        this.filiais = filiais;
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        // Each call builds a new file, so repeated calls do not accumulate records; an empty
        // branch list gives an empty file.
        final ArquivoRemessaIntegracao arquivoRemessaIntegracao = new ArquivoRemessaIntegracao();
        gerarRegistros(arquivoRemessaIntegracao);
        return arquivoRemessaIntegracao;
    }

    @Override
    public void importaArquivo() {
        // nada para importar
    }

    @Override
    public void visualizaArquivo() {
        // nada para visualizar
    }

    @Override
    public String getNomeArquivo() {
        return ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI("");
    }

    private void gerarRegistros(ArquivoRemessaIntegracao arquivoRemessaIntegracao) throws UnicoMensagemUsuarioException {
        for (Filial filial : filiais) {
            // Records are added in the list's order, and duplicate branches produce duplicate
            // records.
            arquivoRemessaIntegracao.add(getRegistroCategoria(filial));
        }
    }

    private Registro getRegistroCategoria(Filial filial) throws UnicoMensagemUsuarioException {
        final Registro r = new Registro(GrupoIBSUF.IiIIiiiiiiIiiI(""), "");

        // The branch code is written as a number in a field of width 20.
        r.addComoNumero(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), 0, 0, filial.getCodigo(), 20);

        r.addComoNumero(GrupoIBSUF.IiIIiiiiiiIiiI(""), 0, 0, "", 20);

        // A fixed text fills a field of width 100 and is added without a separator.
        r.addSemSeparador(ConciliacaoBancariaMovimento.IiIIiiiiiiIiiI(""), 0, 0, GrupoIBSUF.IiIIiiiiiiIiiI(""), 100);

        return r;
    }
}
