package br.telnerio.commons.modulo.ordemservico.impressao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.OrdemServicoImagemCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;

import com.lowagie.text.Image;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.List;

public class ImpressaoOrdemServico extends ImpressaoDocumentoConfigurado {

    private String arquivoDefault;
    private BigDecimal totalPesoBruto;
    private BigDecimal totalPesoLiquido;
    private BigDecimal totalDescontoBrutoProduto;
    private BigDecimal totalDescontoBrutoServico;

    @Override
    public void inicializaCorpo(Layout layout, Sql sql) {
        this.totalPesoBruto = BigDecimal.ZERO;
        this.totalPesoLiquido = BigDecimal.ZERO;
        this.totalDescontoBrutoProduto = BigDecimal.ZERO;
        this.totalDescontoBrutoServico = BigDecimal.ZERO;

        USelect uSelect = new USelect(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
        uSelect.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong("")));

        sql = new Sql(uSelect);

        for (sql.executaQuery(); sql.next(); ) {
            this.totalPesoBruto = this.totalPesoBruto.add(sql.getBigDecimal("").multiply(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI(""))));
            this.totalPesoLiquido = this.totalPesoLiquido.add(sql.getBigDecimal("").multiply(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))));
            if (TipoRegistroProduto.PRODUTO.getId().equals(sql.getString(ShipayResponse.IiIIiiiiiiIiiI("")))) {
                this.totalDescontoBrutoProduto = this.totalDescontoBrutoProduto.add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            } else if (TipoRegistroProduto.SERVICO.getId().equals(sql.getString(ShipayResponse.IiIIiiiiiiIiiI("")))) {
                this.totalDescontoBrutoServico = this.totalDescontoBrutoServico.add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            }
        }
        sql.close();
    }

    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int quantidadeCopia, Layout layout) throws UnicoMensagemUsuarioException {
        OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorId(sql.getLong(""));

        super.getParametrosJasper().putAll(OrdemServicoRN.getInstance().getParametrosImpressaoDavOS(sessao, ordemServico));

        List itens = OrdemServicoRN.getInstance().getItensDavOSParaImpressao(ordemServico);

        return Util.executaRelatorioEmPDF(arquivoDefault, super.getParametrosJasper(), itens, quantidadeCopia);
    }

    @Override
    protected void imprimirOutrasInformacoes(Sessao sessao, Layout layout, Long pos) throws UnicoMensagemUsuarioException {
        ConfiguracaoOrdemServico configOrdemServico = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);

        if (layout.isImprimirFotosOS() && configOrdemServico.isUsarFotos()) {

            List<OrdemServicoImagem> imagens = OrdemServicoImagemCommonRN.getInstance().buscarListaPorIdOrdemServico(pos);

            if (!Util.listNullOrEmpty(imagens)) {
                imagens.removeIf(imagem -> !TipoArquivoOS.IMAGEM.equals(imagem.getTipoArquivo()));
            }

            if (!Util.listNullOrEmpty(imagens)) {
                int yReal = layout.getAlturaLogo();

                if (yReal <= 0) {
                    yReal = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 100);

                    if (yReal == 0) {
                        yReal = 15;
                    }
                }

                yReal += 20;

                int yDefault = yReal;

                int xReal = 1;

                this.impressoraGrafica.novaPagina();
                this.impressoraGrafica.escreveTexto(60, 2, ShipayResponse.IiIIiiiiiiIiiI(""), 14, false, false, false);

                String valor;
                boolean contemDescricoes = false;

                for (OrdemServicoImagem imagem : imagens) {
                    if (!Util.stringNullOrEmpty(imagem.getDescricao())) {
                        contemDescricoes = true;
                        break;
                    }
                }

                contemDescricoes = contemDescricoes && layout.getTamanhoDescricaoFotoOS() > 0;

                for (OrdemServicoImagem imagem : imagens) {
                    int alturaFoto = layout.getAlturaFotoOS();
                    int larguraFoto = layout.getLarguraFotoOS();

                    try {
                        Image logotipo = null;
                        if (imagem.getArquivo() != null && imagem.getArquivo().length > 0) {
                            logotipo = Image.getInstance(imagem.getArquivo());
                        } else if (!Util.stringNullOrEmpty(imagem.getCaminhoOriginal())) {
                            logotipo = Image.getInstance(imagem.getCaminhoOriginal());
                        }

                        if (logotipo != null) {
                            if (!Util.stringNullOrEmpty(imagem.getDescricao())) {
                                valor = Util.substringSePossivel(imagem.getDescricao(), layout.getTamanhoDescricaoFotoOS());
                                this.impressoraGrafica.escreveTextoXYAbsoluto(xReal, yReal + 31, valor, 10, false, false, false);
                            }

                            this.impressoraGrafica.addLogo(logotipo, xReal, yReal + (contemDescricoes ? 35 : 0), larguraFoto, alturaFoto, false, false);

                            xReal += larguraFoto + 10;

                            // next photo does not fit on this row: wrap to a new row
                            if (xReal + larguraFoto >= 590) {
                                xReal = 1;
                                yReal += alturaFoto + 10;

                                if (contemDescricoes) {
                                    yReal += 10;
                                }
                            }

                            // new row does not fit on this page and photos remain: start a new page
                            if(xReal == 1 && yReal + alturaFoto >= 800 && imagens.indexOf(imagem) < imagens.size() - 1) {
                                this.impressoraGrafica.novaPagina();
                                this.impressoraGrafica.escreveTexto(60, 2, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), 14, false, false, false);
                                yReal = yDefault;
                            }
                        }
                    } catch (Throwable t) {
                        throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), t);
                    }
                }
            }
        }

    }
}
