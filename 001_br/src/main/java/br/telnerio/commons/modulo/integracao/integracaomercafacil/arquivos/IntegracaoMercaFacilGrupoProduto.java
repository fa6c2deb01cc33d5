/*
 * Builds the MercaFacil product group file. geraRemessa asks HierarquiaGrupoProdutoRN for a map
 * from each group to its subgroups. For every filial it writes one record per group, followed
 * directly by one record per subgroup of that group, and finally a closing record for the filial.
 * The same map is reused for all filiais, so only the filial code differs between their blocks.
 * Group codes are trimmed, while subgroup codes lose every space through formataCodigo.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.AtmTransferReference;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntegracaoMercaFacilGrupoProduto implements IntegracaoArquivo {

    private List<Filial> filiais;

    public IntegracaoMercaFacilGrupoProduto(List<Filial> filiais) {
        this.filiais = filiais;
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        final ArquivoRemessaIntegracao arquivoRemessaIntegracao = new ArquivoRemessaIntegracao();
        gerarRegistrosGrupo(arquivoRemessaIntegracao);
        return arquivoRemessaIntegracao;
    }

    @Override
    public void importaArquivo() {
    }

    @Override
    public void visualizaArquivo() {
    }

    /**
     * Nome do arquivo para importação no MercaFacil.
     */
    @Override
    public String getNomeArquivo() {
        return AtmTransferReference.IiIIiiiiiiIiiI("");
    }

    /**
     * Gera, para cada filial, um registro por grupo, um por subgrupo e um registro final da filial.
     */
    private void gerarRegistrosGrupo(ArquivoRemessaIntegracao arquivoRemessaIntegracao) throws UnicoMensagemUsuarioException {
        // The map is fetched once, before the filial loop. As a HashMap its groups come out in no
        // defined order, so group order in the file may vary between runs. Each subgroup list
        // still follows right after its own group.
        final HashMap<HierarquiaGrupoProduto, List<HierarquiaGrupoProduto>> hierarquiaPorGrupoDivisao = HierarquiaGrupoProdutoRN.getInstance().buscaHierarquiaMercaFacil();
        for (final Filial filial : filiais) {
            for (final Map.Entry<HierarquiaGrupoProduto, List<HierarquiaGrupoProduto>> grupo : hierarquiaPorGrupoDivisao.entrySet()) {
                final Registro registro = new Registro(FiltroListener.IiIIiiiiiiIiiI(""), "");
                registro.add("", 0, 0, filial.getCodigo(), 10);
                // trim removes only leading and trailing spaces, whereas subgroup codes go through
                // formataCodigo. For " 01 02 " a group line gets "01 02" and a subgroup line would
                // get "0102".
                registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 0, grupo.getKey().getCodigo().trim(), 10);
                registro.addSemSeparador(FiltroListener.IiIIiiiiiiIiiI(""), 0, 0, grupo.getKey().getNome(), 100);
                arquivoRemessaIntegracao.add(registro);
                // A null or empty subgroup list skips the inner loop, leaving just the group line.
                if (!Util.listNullOrEmpty(grupo.getValue())) {
                    for (final HierarquiaGrupoProduto hierarquiaGrupoProduto : grupo.getValue()) {
                        final Registro registroGrupoDivisao = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), "");
                        registroGrupoDivisao.add("", 0, 0, filial.getCodigo(), 10);
                        registroGrupoDivisao.add(FiltroListener.IiIIiiiiiiIiiI(""), 0, 0, formataCodigo(hierarquiaGrupoProduto.getCodigo()), 10);
                        registroGrupoDivisao.addSemSeparador(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 0, hierarquiaGrupoProduto.getNome(), 100);
                        arquivoRemessaIntegracao.add(registroGrupoDivisao);
                    }
                }
            }
            // This record is written after all groups of the filial. Its two values, of size 19
            // and 100, come from FiltroListener rather than from the hierarchy.
            final Registro registro = new Registro(FiltroListener.IiIIiiiiiiIiiI(""), "");
            registro.add("", 0, 0, filial.getCodigo(), 10);
            registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 0, FiltroListener.IiIIiiiiiiIiiI(""), 19);
            registro.addSemSeparador(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 0, FiltroListener.IiIIiiiiiiIiiI(""), 100);
            arquivoRemessaIntegracao.add(registro);
        }
    }

    @Deprecated
    private Registro getHierarquia(Filial filial, HierarquiaGrupoProduto hierarquiaGrupoProdutoPai, List<HierarquiaGrupoProduto> subGrupos) {
        final Registro registro = new Registro(AtmTransferReference.IiIIiiiiiiIiiI(""), "");
        registro.add("", 0, 0, filial.getCodigo(), 10);
        registro.add(FiltroListener.IiIIiiiiiiIiiI(""), 0, 0, hierarquiaGrupoProdutoPai.getCodigo().trim(), 10);
        if (!Util.listNullOrEmpty(subGrupos)) {
            registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 0, hierarquiaGrupoProdutoPai.getNome(), 100);
        } else {
            registro.addSemSeparador(FiltroListener.IiIIiiiiiiIiiI(""), 0, 0, hierarquiaGrupoProdutoPai.getNome(), 100);
        }
        int posicao = 0;
        for (final HierarquiaGrupoProduto hierarquiaGrupoProduto : subGrupos) {
            posicao++;
            registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 0, formataCodigo(hierarquiaGrupoProduto.getCodigo()), 10);
            if (subGrupos.size() == posicao) {
                registro.addSemSeparador(FiltroListener.IiIIiiiiiiIiiI(""), 0, 0, hierarquiaGrupoProduto.getNome(), 100);
            } else {
                registro.add(AtmTransferReference.IiIIiiiiiiIiiI(""), 0, 0, hierarquiaGrupoProduto.getNome(), 100);
            }
        }
        return registro;
    }

    /**
     * Removes every space, not only the outer ones, so "A 1 B" becomes "A1B". A null code throws
     * NullPointerException.
     */
    private String formataCodigo(String codigoSemFormatar) {
        return codigoSemFormatar.replace(" ", "");
    }

}
