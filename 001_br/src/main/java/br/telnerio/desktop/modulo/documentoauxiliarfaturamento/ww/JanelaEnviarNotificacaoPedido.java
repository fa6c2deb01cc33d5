/*
 * Builds the email or notification window for orders (Pedido) by filling in the hooks of the
 * generic billing notification base class. adicionarArquivosGerados prints each order with the
 * print model chosen in the combo and attaches the resulting bytes.
 * atualizarInformacoesTextoGenerico loads the chosen text template and replaces its placeholders
 * in three stages: branch data, totals and codes of all listed orders, and then the client of the
 * first order. Each stage writes its partial result into the editor.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Extenso;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.UnicoByteArrayDataSource;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.Pedido;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.impressao.ImpressaoPedidoFaturamento;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import jakarta.activation.DataSource;

import java.math.BigDecimal;
import java.util.List;

public class JanelaEnviarNotificacaoPedido extends JanelaEnviarNotificacaoAbstractFaturamento<Pedido> {

    public JanelaEnviarNotificacaoPedido(List<Pedido> listaDocumentos, TipoNotificacao tipoNotificacao) {
        super(listaDocumentos, tipoNotificacao);
        // The editor starts empty; text only appears once atualizarInformacoesTextoGenerico runs
        // for a selected template.
        this.getEditTexto().setText("");
    }

    @Override
    public boolean isPossuiCampoModelo() {
        // 3 & 5 is 1, so this always returns true and the model combo is shown.
        return (3 & 5) != 0;
    }

    @Override public LocalUsoTextoGenerico getLocalUsoTextoGenerico(){
        return LocalUsoTextoGenerico.EMAIL_PEDIDO_OU_ORCAMENTO;
    }

    @Override
    protected void adicionarArquivosGerados(Malote malote, List<DataSource> anexos, Pedido documento) throws UnicoMensagemUsuarioException {
        Pedido pedido = documento;
        // The file name is a prefix string, then the order code, then a suffix string, joined
        // through a StringBuilder. The same name is used for the malote entry and for the
        // attachment.
        String nomeArquivo = new StringBuilder().insert(3 - 3, SwingExceptionHandler.IIiiIiiiiIIii("")).append(pedido.getCodigo()).append(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")).toString();
        ModeloImpressaoCabecalho modelo = (ModeloImpressaoCabecalho) getComboModelo().getValor();

        // Defaults to a zero-length array, so an attachment is still added, with no content, when
        // printing returns no malote or the expected entry.
        byte[] arquivoGerado = new byte[5 - 5];


        ImpressaoPedidoFaturamento impressaoPedidoFaturamento = new ImpressaoPedidoFaturamento(Contexto.getInstance().getSessao());
        // The array has 2 ^ 3 = 8 slots, and the order id goes into slot 0 (3 - 3).
        Long[] ids = new Long[2 ^ 3];
        ids[3 - 3] = pedido.getId();
        Malote mal;
        // The print result's malote is read once, and its entry is extracted only after contem
        // confirms the key exists.
        if ((mal = impressaoPedidoFaturamento.imprimir(modelo, ids).getMalote()) != null) {
            if (mal.contem(SwingExceptionHandler.IIiiIiiiiIIii(""))) {
                arquivoGerado = mal.extrai(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            }
        }


        // The same byte array feeds both the outgoing malote and the email attachment list.
        malote.inclui(nomeArquivo, arquivoGerado);
        anexos.add(new UnicoByteArrayDataSource(arquivoGerado, nomeArquivo, SwingExceptionHandler.IIiiIiiiiIIii("")));
    }

    @Override
    protected String getNomeDocumentoSingular() {
        return TecladoVirtualUnicoManager.IIiiIiiiiIIii("");
    }

    @Override
    protected String getNomeDocumentoPlural() {
        return SwingExceptionHandler.IIiiIiiiiIIii("");
    }

    @Override
    public void atualizarInformacoesTextoGenerico() {
        Long idTextoGenerico;
        // Returns without touching the editor when no template is selected or the template has no
        // text.
        if ((idTextoGenerico = getComboTextoGenerico().getValorLong()) == null) {
            return;
        }
        String textoBase;
        if ((textoBase = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico).getTexto()) == null) {
            return;
        }
        Filial filial = Contexto.getInstance().getFilial();
        String textoModificado = textoBase;
        // Branch placeholders come from the session's current Filial, not from the orders.
        // String.replace replaces every occurrence of a placeholder id.
        textoModificado = textoModificado.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), filial.getRazaoSocialCompleta());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), filial.getCnpj());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.NOME_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getNome());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.INSCRICAO_ESTADUAL_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getInscricaoEstadual());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getEndereco());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.NUMERO_ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getNumero());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.CIDADE_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getCidade());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.CEP_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getCep());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.UF_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getEstado());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));
        textoModificado = textoModificado.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(), ""));

        // The editor gets the branch-only text here, so it still shows something if the document
        // list below is null.
        getEditTexto().setText(textoModificado);

        List<Pedido> documentos;
        if ((documentos = getListaDocumentos()) == null) {
            return;
        }
        // The total-documents placeholder becomes the list size; for example, three selected
        // orders give "3".
        textoModificado = textoModificado.replace(VariavelTextoGenerico.TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), Integer.toString(documentos.size()));
        getEditTexto().setText(textoModificado);
        StringBuilder codigos = new StringBuilder();
        StringBuilder vendedores = new StringBuilder();
        BigDecimal valor = BigDecimal.ZERO;
        // One pass builds three things: the summed order value, the order codes joined by a
        // separator, and the distinct sales representatives.
        for (Pedido pedido : documentos) {
            valor = valor.add(pedido.getValor());
            if (codigos.length() > 0) {
                codigos.append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            }
            codigos.append(pedido.getCodigo());
            Long idRepresentante;
            // Orders without a representative id (null or zero) add nothing to the sellers list.
            if (!Util.longNullOuZero(idRepresentante = pedido.getIdRepresentante())) {
                Entidade vendedor;
                if ((vendedor = EntidadeRN.getInstance().buscarPorId(idRepresentante)) != null) {
                    // A seller is skipped when its toString text already appears somewhere in the
                    // accumulated string, so two orders with the same seller list that seller
                    // once.
                    if (vendedores.indexOf(vendedor.toString()) < 0) {
                        if (vendedores.length() > 0) {
                            vendedores.append(SwingExceptionHandler.IIiiIiiiiIIii(""));
                        }
                        vendedores.append(vendedor);
                    }
                }
            }
        }

        // Passes the StringBuilders directly, since String.replace accepts any CharSequence.
        textoModificado = textoModificado.replace(VariavelTextoGenerico.VENDEDOR_PEDIDO_OU_ORCAMENTO.getId(), vendedores);
        textoModificado = textoModificado.replace(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), Util.formataNumero(valor, ""));
        // Extenso turns the summed BigDecimal into words for the written-amount placeholder.
        Extenso extenso = new Extenso(valor);
        textoModificado = textoModificado.replace(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO_PEDIDO_OU_ORCAMENTO.getId(), extenso.toString());
        textoModificado = textoModificado.replace(VariavelTextoGenerico.CODIGO_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), codigos);

        Entidade entidade;
        // Client data comes only from the first order, index 3 ^ 3 = 0, so the list must be
        // non-empty. Every placeholder for the client is filled from that one entity.
        if ((entidade = EntidadeRN.getInstance().buscarPorId(documentos.get(3 ^ 3).getIdCliente())) != null) {
            Cidade cidade = CidadeRN.getInstance().buscarPorId(entidade.getEndereco().getIdCidade());
            // City name, CEP and UF fall back to empty text because String.replace rejects a null
            // replacement.
            String cidadeNome = cidade.getNome() != null ? cidade.getNome() : "";
            String cep = entidade.getEndereco().getCep() != null ? entidade.getEndereco().getCep() : "";
            String uf = entidade.getEndereco().getEstado() != null ? entidade.getEndereco().getEstado() : "";
            textoModificado = textoModificado.replace(VariavelTextoGenerico.NOME_CLIENTE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getNome());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.RAZAO_SOCIAL_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getRazaoSocial());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.CNPJ_CPF_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getCnpjCpf());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.INSCRICAO_ESTADUAL_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getInscricaoEstadual());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getEndereco().getEndereco());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.BAIRRO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getEndereco().getBairro());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.COMPLEMENTO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getEndereco().getComplemento());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.NUMERO_ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getEndereco().getNumero());
            textoModificado = textoModificado.replace(VariavelTextoGenerico.CIDADE_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cidadeNome);
            textoModificado = textoModificado.replace(VariavelTextoGenerico.CEP_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cep);
            textoModificado = textoModificado.replace(VariavelTextoGenerico.UF_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), uf);
            textoModificado = textoModificado.replace(VariavelTextoGenerico.PROFISSAO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), entidade.getProfissao());
        } else {
            // When the client is not found, every match of the pattern string is stripped instead
            // of being filled in.
            textoModificado = textoModificado.replaceAll(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), "");
        }

        getEditTexto().setText(textoModificado);

    }

    @Override
    public void habilitaDesabilitaCampos(boolean b) {
        super.habilitaDesabilitaCampos(b);
        // The template combo follows the same enabled state as the base class fields.
        getComboTextoGenerico().setEnabled(b);
    }

    @Override
    public TipoModelo getTipoModelo() {
        // Tells the base class which print model type to offer for orders.
        return TipoModelo.PEDIDO_FATURAMENTO;
    }

    @Override
    public boolean isPossuiCampoEscolhaTipoEmail() {
        // 4 ^ 5 is 1, so the email type chooser is always shown.
        return (4 ^ 5) != 0;
    }
}
