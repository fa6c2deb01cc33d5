package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Marca;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdenacaoCurvaABCProdutos;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.RetornoPedidoMercadoLivre;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.vendas.relatorio.enumvendas.Modelo;
import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

public class CurvaABCProdutosRelatorio extends AbstractRelatorio {
    private Modelo modelo;

    private boolean imprimirProdutos;

    private TipoOrdenacaoCurvaABCProdutos tipoOrdenacao;

    private TipoPedidoEvlarix tipoPedidoEvlarix;

    private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

    private Long idHierarquiaProduto;

    private Long idFornecedor;

    private Long idFamilia;

    private Long idMarca;

    private Long idListaProdutos;

    private void escreveParametros(List<Filial> pFiliais, LocalDate pDataInicial, LocalDate pDataFinal, UViewer pViewer,
                                   IPPT pIPPT, List<Long> idsEmpresasFiliais) {

        imprimirParametroFilias(pViewer, pFiliais);
        pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getDataPeriodo(pDataInicial, pDataFinal));
        pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), modelo.getDescricao());
        pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), tipoOrdenacao.getDescricao());

        if (!Util.listNullOrEmpty(idsEmpresasFiliais)) {
            StringBuilder parametroFiliais = new StringBuilder();
            for (Long id : idsEmpresasFiliais) {
                String nomeDefinicaoUsuario = (String) EntidadeRN.getInstance().buscarValorPorID(id, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                String nome = (String) EntidadeRN.getInstance().buscarValorPorID(id, "");
                if (nomeDefinicaoUsuario != null) {
                    if (parametroFiliais.length() > 0) {
                        parametroFiliais.append(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    }
                    parametroFiliais.append(nome).append(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
                    parametroFiliais.append(nomeDefinicaoUsuario);
                }
            }
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), parametroFiliais.toString());
        }
        imprimirParametroGrupoProduto(pViewer, idHierarquiaProduto);

        pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), imprimirProdutos ? ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") : RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));

        if (IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.equals(pIPPT)) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE.toString());
        } else if (IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.equals(pIPPT)) {
            pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS.toString());
        }

        if (tipoPedidoEvlarix != null) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), tipoPedidoEvlarix.getDescricao());
        }
        Marca marca;
        if (!Util.longNullOuZero(idMarca) && (marca = MarcaRN.getInstance().buscarPorId(idMarca)) != null) {
            pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), marca.getDescricao());
        }
        FamiliaProduto familia;
        if (!Util.longNullOuZero(idFamilia) && (familia = FamiliaProdutoRN.getInstance().buscarNome(idFamilia)) != null) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), familia.getNome());
        }
        Entidade fornecedor;
        if (!Util.longNullOuZero(idFornecedor) && (fornecedor = EntidadeRN.getInstance().buscarPorId(idFornecedor)) != null) {
            pViewer.escreveParametro(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), fornecedor.getNome());
        }
        ListaProduto lp;
        if (!Util.longNullOuZero(idListaProdutos) && (lp = ListaProdutoRN.getInstance().buscarPorId(idListaProdutos)) != null) {
            pViewer.escreveParametro(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), lp.getDescricao());
        }
    }

    private Remessa escreveRelatorioOrdenadoQuantidade(SaidaRelatorio pSaidaRelatorio, List<CurvaABCProdutosAuxRel> lDadoRelatorio,
                                                       BigDecimal pTotal, BigDecimal pQuantidadeVendida, BigDecimal pQuantidadeDevolvida,
                                                       BigDecimal pTotalPM, List<Filial> pFiliais, LocalDate pDataInicial, LocalDate pDataFinal,
                                                       BigDecimal quantidadeTotal, IPPT ippt, List<Long> idsEmpresasFiliais) throws UnicoMensagemUsuarioException {

        String codigoTituloRelatorio = getTituloRelatorio();
        // Column widths of the report
        int[] larguraColunas = new int[12];

        larguraColunas[0] = 10;
        larguraColunas[1] = 10;
        larguraColunas[2] = 40;
        larguraColunas[3] = 10;
        larguraColunas[4] = 10;
        larguraColunas[5] = 10;
        larguraColunas[6] = 10;
        larguraColunas[7] = 10;
        larguraColunas[8] = 10;
        larguraColunas[9] = 10;
        larguraColunas[10] = 10;
        larguraColunas[11] = 7;

        UViewer viewer = new UViewer(pSaidaRelatorio, codigoTituloRelatorio, larguraColunas);

        viewer.inicioRelatorio();

        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));

        escreveParametros(pFiliais, pDataInicial, pDataFinal, viewer, ippt, idsEmpresasFiliais);

        escreveTituloColunasQuantidadeNcm(viewer);

        BigDecimal somaTotal = BigDecimal.ZERO;
        BigDecimal somaAcumulado = BigDecimal.ZERO;

        int cont = 0;

        for (CurvaABCProdutosAuxRel rel : lDadoRelatorio) {
            cont += 1;

            BigDecimal valorCalculadoPorcentagem = rel.getQuantidadeVendida().multiply(Util.CEM);
            if (pTotalPM.compareTo(BigDecimal.ZERO) > 0) {
                valorCalculadoPorcentagem = valorCalculadoPorcentagem.divide(pTotalPM, 6, RoundingMode.HALF_DOWN);
            }

            somaTotal = somaTotal.add(rel.getQuantidadeVendida());

            somaAcumulado = somaAcumulado.add(valorCalculadoPorcentagem);

            viewer.inicioLinha();

            viewer.escreveColuna(cont);
            viewer.escreveColuna(rel.getCodigoProduto());
            viewer.escreveColuna(rel.getNomeProduto());
            viewer.escreveColuna(rel.getNcm());
            viewer.escreveColuna(rel.getUnidadeMedida());
            viewer.escreveColuna(rel.getValorTotal(), 2);
            viewer.escreveColuna(rel.getQuantidadeTotal());
            viewer.escreveColuna(rel.getQuantidadeDevolucao());

            if (rel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                viewer.escreveColuna(somaTotal);
                viewer.escreveColuna(valorCalculadoPorcentagem.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(somaAcumulado.setScale(2, RoundingMode.HALF_DOWN));
                viewer.escreveColuna(rel.getClassificacaoABC());
            } else {
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna(BigDecimal.ZERO, false);
                viewer.escreveColuna("");
            }
            viewer.fimLinha();
        }
        viewer.saltaLinha();

        escreveTotalQuantidade(pTotal, pQuantidadeVendida, pQuantidadeDevolvida, quantidadeTotal, viewer);

        viewer.fimRelatorio();

        return viewer.getRemessa();
    }

    private void escreveTotalQuantidade(BigDecimal pTotal, BigDecimal pQuantidadeVendida, BigDecimal pQuantidadeDevolvida, BigDecimal quantidadeTotal, UViewer pViewer) {
        pViewer.inicioRodape();
        pViewer.escreveRodape(1, "");
        pViewer.escreveRodape(4, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
        pViewer.escreveRodape(6, quantidadeTotal.setScale(2, RoundingMode.HALF_DOWN));
        pViewer.escreveRodape(7, pTotal);
        pViewer.escreveRodape(8, pQuantidadeVendida);
        pViewer.escreveRodape(9, pQuantidadeDevolvida);
        pViewer.fimRodape();
    }

    private void escreveRodapeTrocaMercadoria(UViewer pViewer, BigDecimal pTotal) {
        if (!Util.mapNullOrEmpty(mapValorTrocaPDV)) {
            BigDecimal somaTrocaPDV = mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);

            pViewer.inicioRodape();
            pViewer.escreveRodape(1, "");
            pViewer.escreveRodape(4, ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            pViewer.escreveRodape(5, somaTrocaPDV.negate());
            pViewer.fimRodape();

            pViewer.inicioRodape();
            pViewer.escreveRodape(1, "");
            pViewer.escreveRodape(4, RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""));
            pViewer.escreveRodape(5, pTotal.subtract(somaTrocaPDV));
            pViewer.fimRodape();
        }
    }

    private void escreveTituloColunasQuantidadeNcm(UViewer pViewer) {
        pViewer.inicioTitulo();
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), true);
        pViewer.escreveTitulo(RetornoPedidoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        pViewer.fimTitulo();
    }
}
