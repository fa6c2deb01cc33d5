/*
 * Builds the MercaFacil product file. geraRemessa asks ProdutoRN for the products of the given
 * filiais and idEmpresa and appends one Registro per product, in the order they are returned. Each
 * record carries filial, product group, EAN, code, name and unit, in that sequence.
 */
package br.telnerio.commons.modulo.integracao.integracaomercafacil.arquivos;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;
import br.telnerio.commons.modulo.integracao.IntegracaoArquivo;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.ProdutoAuxMercaFacil;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.util.List;

public class IntegracaoMercaFacilProduto implements IntegracaoArquivo {

    private List<Filial> filiais;
    /**
     * This value is passed unchanged, together with filiais, to
     * ProdutoRN.buscaProdutosIntegracaoMercaFacil and is not read anywhere else in the class.
     */
    private Long idEmpresa;

    public IntegracaoMercaFacilProduto(List<Filial> filiais, Long idEmpresa) {
        this.filiais = filiais;
        this.idEmpresa = idEmpresa;
    }

    @Override
    public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {
        final ArquivoRemessaIntegracao arquivoRemessaIntegracao = new ArquivoRemessaIntegracao();
        geraRegistrosProduto(arquivoRemessaIntegracao);
        return arquivoRemessaIntegracao;
    }

    @Override
    public void importaArquivo() {
    }

    @Override
    public void visualizaArquivo() {
    }

    @Override
    public String getNomeArquivo() {
        return TcItemServico.IiIIiiiiiiIiiI("");
    }

    private void geraRegistrosProduto(ArquivoRemessaIntegracao arquivoRemessaIntegracao) throws UnicoMensagemUsuarioException {
        final List<ProdutoAuxMercaFacil> produtosIntegracao = ProdutoRN.getInstance().buscaProdutosIntegracaoMercaFacil(filiais, idEmpresa);
        // An empty product list yields a remittance with no records.
        for (ProdutoAuxMercaFacil produto : produtosIntegracao) {
            arquivoRemessaIntegracao.add(getRegistro(produto));
        }
    }

    /**
     * The call order fixes the record layout. The sizes passed are 20 for filial, group and code,
     * 50 for EAN, 100 for name and 2 for unit. The unit comes last and is the only field added
     * with addSemSeparador, matching how the other MercaFacil files end their records.
     */
    private Registro getRegistro(ProdutoAuxMercaFacil produto) throws UnicoMensagemUsuarioException {
        final Registro registro = new Registro(OrderItem.IiIIiiiiiiIiiI(""), "");
        registro.addComoNumero("", 0, 0, produto.getFilial(), 20);
        registro.addComoNumero(TcItemServico.IiIIiiiiiiIiiI(""), 0, 0, produto.getGrupoProduto(), 20);
        registro.addComoNumero(OrderItem.IiIIiiiiiiIiiI(""), 0, 0, produto.getEan(), 50);
        registro.addComoNumero(TcItemServico.IiIIiiiiiiIiiI(""), 0, 0, produto.getCodigo(), 20);
        registro.add(OrderItem.IiIIiiiiiiIiiI(""), 0, 0, produto.getNome(), 100);
        registro.addSemSeparador(TcItemServico.IiIIiiiiiiIiiI(""), 0, 0, produto.getUnidade(), 2);
        return registro;
    }

}
