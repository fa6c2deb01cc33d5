/*
 * Specializes the billing notification window for OrcamentoFaturamento documents. Each selected
 * document is printed with the model chosen in the combo and attached. The body text comes from a
 * chosen generic text template, whose placeholders are filled with branch, document and client
 * data. The constructor clears the body that the base constructor wrote, so the body stays empty
 * until atualizarInformacoesTextoGenerico runs for a selected template.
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
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.generico.LocalUsoTextoGenerico;
import br.telnerio.commons.domain.pojo.generico.VariavelTextoGenerico;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.TextoGenericoRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.impressao.ImpressaoOrcamentoFaturamento;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.desktop.MouseListenerBuilder;
import br.telnerio.desktop.sistema.ChamadaMenu;

import jakarta.activation.DataSource;

import java.math.BigDecimal;
import java.util.List;

public class JanelaEnviarNotificacaoOrcamentoFaturamento extends JanelaEnviarNotificacaoAbstractFaturamento<OrcamentoFaturamento> {


    public JanelaEnviarNotificacaoOrcamentoFaturamento(List<OrcamentoFaturamento> listaDocumentos, TipoNotificacao tipoNotificacao) {
        super(listaDocumentos, tipoNotificacao);
        // Discards the body text written by the base constructor.
        getEditTexto().setText("");


    }

    @Override
    public boolean isPossuiCampoModelo() {
        // The model combo must be present, because adicionarArquivosGerados casts its selected
        // value to ModeloImpressaoCabecalho.
        return true;
    }

    @Override
    public boolean isPossuiCampoEscolhaTipoEmail() {
        return true;
    }

    @Override
    public LocalUsoTextoGenerico getLocalUsoTextoGenerico() {
        return LocalUsoTextoGenerico.EMAIL_PEDIDO_OU_ORCAMENTO;
    }

    /**
     * Prints one document by id with the chosen model and attaches the result under a label built
     * around its code. When printing gives no malote, or the malote lacks the checked entry, an
     * empty byte array is still added. Each document therefore always yields exactly one malote
     * entry and one attachment.
     */
    @Override
    protected void adicionarArquivosGerados(Malote malote, List<DataSource> listaAnexo, OrcamentoFaturamento orcamentoFaturamento) throws UnicoMensagemUsuarioException {
        String label = ChamadaMenu.IIiiIiiiiIIii("") + orcamentoFaturamento.getCodigo() + MouseListenerBuilder.IIiiIiiiiIIii("");
        ModeloImpressaoCabecalho modelo = (ModeloImpressaoCabecalho) getComboModelo().getValor();
        byte[] bytes = new byte[0];
        ImpressaoOrcamentoFaturamento impressaoOrcamentosFaturamento = new ImpressaoOrcamentoFaturamento(Contexto.getInstance().getSessao());
        Malote maloteImpressao = impressaoOrcamentosFaturamento.imprimir(modelo, new Long[] { orcamentoFaturamento.getId() }).getMalote();
        if ((maloteImpressao != null) && maloteImpressao.contem(ChamadaMenu.IIiiIiiiiIIii("")) ) {
            bytes = maloteImpressao.extrai(MouseListenerBuilder.IIiiIiiiiIIii(""));
        }
        malote.inclui(label, bytes);
        // The same bytes and label go into both the malote and the DataSource, with a content type
        // text taken from the call.
        listaAnexo.add(new UnicoByteArrayDataSource(bytes, label, ChamadaMenu.IIiiIiiiiIIii("")));
    }

    /**
     * Returns an empty singular name, so a single-document subject or message holds only the
     * surrounding texts and the code. The base constructor calls this method.
     */
    @Override
    protected String getNomeDocumentoSingular() {
        return "";
    }

    @Override
    protected String getNomeDocumentoPlural() {
        return MouseListenerBuilder.IIiiIiiiiIIii("");
    }


    /**
     * Fills the selected template's placeholders in stages and sets the body after each stage.
     * This keeps the branch data visible even when no document list exists.
     */
    @Override
    public void atualizarInformacoesTextoGenerico() {
        Long idTextoGenerico = getComboTextoGenerico().getValorLong();
        // If no template is selected (null or zero id), or the template has no text, the body is
        // left unchanged.
        if (Util.longNullOuZero(idTextoGenerico)) {
            return;
        }
        String texto = TextoGenericoRN.getInstance().buscarPorId(idTextoGenerico).getTexto();
        if (texto == null) {
            return;
        }
        // Branch placeholders come from the session's current Filial. String.replace swaps every
        // occurrence of each placeholder id.
        Filial filial = Contexto.getInstance().getFilial();
        texto = texto.replace(VariavelTextoGenerico.RAZAO_SOCIAL.getId(), filial.getRazaoSocialCompleta());
        texto = texto.replace(VariavelTextoGenerico.CNPJ_EMPRESA.getId(), filial.getCnpj());
        texto = texto.replace(VariavelTextoGenerico.NOME_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getNome());
        texto = texto.replace(VariavelTextoGenerico.INSCRICAO_ESTADUAL_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getInscricaoEstadual());
        texto = texto.replace(VariavelTextoGenerico.ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getEndereco());
        texto = texto.replace(VariavelTextoGenerico.NUMERO_ENDERECO_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getNumero());
        texto = texto.replace(VariavelTextoGenerico.CIDADE_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getCidade());
        texto = texto.replace(VariavelTextoGenerico.CEP_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getCep());
        texto = texto.replace(VariavelTextoGenerico.UF_FILIAL_PEDIDO_OU_ORCAMENTO.getId(), filial.getEstado());
        texto = texto.replace(VariavelTextoGenerico.DATA_ATUAL.getId(), Util.formataDataHora(DataHoraFactory.getData(),""));
        getEditTexto().setText(texto);

        List<OrcamentoFaturamento> listaOrcamentoFaturamento = getListaDocumentos();
        // A null list stops here and leaves the document and client placeholders unfilled.
        if ( listaOrcamentoFaturamento == null ) {
            return;
        }
        texto = texto.replace(VariavelTextoGenerico.TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), Integer.toString(listaOrcamentoFaturamento.size()));
        getEditTexto().setText(texto);

        StringBuilder stringCodigos = new StringBuilder();
        StringBuilder stringVendedores = new StringBuilder();
        BigDecimal bigValorTotal = BigDecimal.ZERO;
        // A single pass builds the total value, the joined codes and the seller list. Values
        // 100.00 and 50.50 with codes 7 and 9 give a total of 150.50, and 7, the separator text,
        // 9.
        for ( OrcamentoFaturamento orcamento : listaOrcamentoFaturamento ) {
            // Each document's value must be non-null, because BigDecimal.add rejects null.
            bigValorTotal = bigValorTotal.add(orcamento.getValor());
            if ( stringCodigos.length() > 0 ) {
                stringCodigos.append(ChamadaMenu.IIiiIiiiiIIii(""));
            }
            stringCodigos.append(orcamento.getCodigo());
            Long idVendedor = orcamento.getIdRepresentante();
            if ( !Util.longNullOuZero(idVendedor) ) {
                Entidade vendedor = EntidadeRN.getInstance().buscarPorId(idVendedor);
                // A seller is added only when found and when its text is not already a substring
                // of the list built so far. This drops repeats of the same representative.
                if ( vendedor != null && (stringVendedores.indexOf(vendedor.toString()) < 0) ) {
                    if (stringVendedores.length() > 0) {
                        stringVendedores.append(MouseListenerBuilder.IIiiIiiiiIIii(""));
                    }
                    stringVendedores.append(vendedor);
                }
            }
        }
        // The client is read from the first document only. The list must not be empty here, or
        // get(0) throws.
        Long idCliente = listaOrcamentoFaturamento.get(0).getIdCliente();
        Entidade cliente = EntidadeRN.getInstance().buscarPorId(idCliente);

        texto = texto.replace(VariavelTextoGenerico.VENDEDOR_PEDIDO_OU_ORCAMENTO.getId(), stringVendedores);
        texto = texto.replace(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), Util.formataNumero(bigValorTotal, ""));
        // The same total is passed to Extenso for the in-words placeholder.
        texto = texto.replace(VariavelTextoGenerico.VALOR_TOTAL_DOCUMENTOS_POR_EXTENSO_PEDIDO_OU_ORCAMENTO.getId(), new Extenso(bigValorTotal).toString());
        texto = texto.replace(VariavelTextoGenerico.CODIGO_DOCUMENTOS_PEDIDO_OU_ORCAMENTO.getId(), stringCodigos);
        if ( cliente != null) {
            // The city name is looked up by the client's address city id. City, CEP and UF fall
            // back to texts from the calls when they are null.
            Cidade cidade = CidadeRN.getInstance().buscarPorId(cliente.getEndereco().getIdCidade());
            String nomeCidade = cidade.getNome();
            String cepCidade  = cliente.getEndereco().getCep();
            String ufCidade   = cliente.getEndereco().getEstado();
            texto = texto.replace(VariavelTextoGenerico.NOME_CLIENTE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getNome());
            texto = texto.replace(VariavelTextoGenerico.RAZAO_SOCIAL_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getRazaoSocial());
            texto = texto.replace(VariavelTextoGenerico.CNPJ_CPF_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getCnpjCpf());
            texto = texto.replace(VariavelTextoGenerico.INSCRICAO_ESTADUAL_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getInscricaoEstadual());
            texto = texto.replace(VariavelTextoGenerico.ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getEndereco().getEndereco());
            texto = texto.replace(VariavelTextoGenerico.BAIRRO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getEndereco().getBairro());
            texto = texto.replace(VariavelTextoGenerico.COMPLEMENTO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getEndereco().getComplemento());
            texto = texto.replace(VariavelTextoGenerico.NUMERO_ENDERECO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getEndereco().getNumero());
            texto = texto.replace(VariavelTextoGenerico.CIDADE_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), nomeCidade != null?nomeCidade:ChamadaMenu.IIiiIiiiiIIii(""));
            texto = texto.replace(VariavelTextoGenerico.CEP_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cepCidade!=null?cepCidade:MouseListenerBuilder.IIiiIiiiiIIii(""));
            texto = texto.replace(VariavelTextoGenerico.UF_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), ufCidade!=null?ufCidade:ChamadaMenu.IIiiIiiiiIIii(""));
            texto = texto.replace(VariavelTextoGenerico.PROFISSAO_ENTIDADE_PEDIDO_OU_ORCAMENTO.getId(), cliente.getProfissao());
        } else {
            // Without a client, replaceAll removes any text matching the pattern from this call;
            // replaceAll treats that text as a regular expression.
            texto = texto.replaceAll(MouseListenerBuilder.IIiiIiiiiIIii(""), "");
        }
        // The final body replaces the partial bodies set in the earlier stages.
        getEditTexto().setText(texto);
    }

    /**
     * Enables or disables the template combo together with the fields the base class toggles.
     */
    @Override
    public void habilitaDesabilitaCampos(boolean habilitado) {
        super.habilitaDesabilitaCampos(habilitado);
        getComboTextoGenerico().setEnabled(habilitado);
    }

    /**
     * Reports ORCAMENTO_FATURAMENTO as this window's model type to the base window.
     */
    @Override
    public TipoModelo getTipoModelo() {
        return TipoModelo.ORCAMENTO_FATURAMENTO;
    }

}
