/*
 * Builds a DanfeNfce print model for an NFC-e or NF-e from a sale operation and the authorized XML
 * stored on it. The public entry points find the Operacao and its Filial by id, by number and
 * series, as the latest document of a branch, or through a NotaFiscalOrigem link. All of them end
 * in getDanfe(Operacao, Filial), which checks the status, parses the XML and hands the parsed
 * parts to private helpers. Those helpers fill the header, totals, items, payments, consumer
 * block, cancellation data and IBS/CBS/IS totals. The only instance state is a flag that decides
 * whether a consumer CPF is masked.
 */
package evdemex.nfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DestinatarioNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheFormaPagamentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.EnderecoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsCbs;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.IdentificacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoProtocoloNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.PagamentoNFE4;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProtocoloRecebimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.TotalNFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.FormaEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalOrigemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.Status;

import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;
import evdemex.pojo.nfce.DanfeNfcePagamento;

public class GeraDanfeNfce {

    /**
     * When true, formatarCpfCnpj masks the consumer CPF instead of formatting it; CNPJ, state
     * registration, name and address are printed the same either way.
     */
    private boolean ocultarDadosSensiveis;

    /**
     * The default instance prints the CPF unmasked.
     */
    public GeraDanfeNfce() {
        this(false);
    }

    public GeraDanfeNfce(boolean ocultar) {
        this.ocultarDadosSensiveis = ocultar;
    }

    @Deprecated
    public DanfeNfce getDanfe(String codigoFilial, String numero, String serie) throws UnicoMensagemUsuarioException {
        // The operation is looked up in the NFC-e environment configured on the branch, so a note
        // emitted in the other environment is not found; a branch code with no match leaves filial
        // null and fails on the next line.
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        Operacao operacao = OperacaoNfceRN.getInstance().buscarPorNumeroDocumento(filial.getCodigo(), numero, serie, filial.getParametroNfceSat().getTipoAmbienteNfce());
        // No matching operation ends the call with a user-facing exception instead of building an
        // empty receipt.
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.decodeText(""), Status.decodeText(""));
        }
        return getDanfe(operacao, filial);
    }

    public DanfeNfce getDanfe(Long idOperacao) throws UnicoMensagemUsuarioException {
        // Loads the operation first and then resolves the branch from the code stored on that
        // operation, so the caller needs only the id.
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
        Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
        return getDanfe(operacao, filial);
    }

    public DanfeNfce getDanfe(Operacao operacao, Filial filial) throws UnicoMensagemUsuarioException {
        //Verificando se a nota foi autorizada...
        if (operacao.getStatusNfce() != StatusNfce.AUTORIZADA && operacao.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA
                && operacao.getStatusNfce() != StatusNfce.CONTIGENCIA_REJEITADA && operacao.getStatusNfce() != StatusNfce.CANCELADA) {
            // Only authorized, contingency-emitted, contingency-rejected and cancelled notes have
            // an XML worth printing; any other status is rejected here before the XML is read.
            throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.decodeText(""), Status.decodeText(""));
        }

        //Recuperando a propriedade que indica a forma de impressão do item
        boolean mostrarCodigoBarrasEAN = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 944);

        //Lista de pagamentos
        List<Pagamento> pagamentosNfce = PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId());
        // Sorting by id fixes the order that somarPagamentosNfce relies on when it pairs these
        // records with the RPS payments by position.
        pagamentosNfce.sort((pag1, pag2) -> pag1.getId().compareTo(pag2.getId()));

        // The authorized XML bytes are read as UTF-8, so the operation must hold a non-null XML
        // for every status accepted above.
        String xml = new String(operacao.getXmlNfceAutorizado(), StandardCharsets.UTF_8);
        NfeXML nfeXML = null;
        ProtocoloRecebimentoNFE protocolo = null;
        // A contingency XML is a bare NF-e without a protocol wrapper, so protocolo stays null and
        // setProtocolo later leaves the authorization fields empty.
        if (operacao.getStatusNfce() == StatusNfce.EMITIDA_EM_CONTIGENCIA || operacao.getStatusNfce() == StatusNfce.CONTIGENCIA_REJEITADA) {
            nfeXML = (NfeXML) XStreamUtil.toObject(xml, null, false, NfeXML.class);
        } else {
            //Convertendo xml para uma NFE_DISTRIBUICAO que contem a NFE e o protocolo de autorizacao.
            NfeDistribuicao nfeDistribuicao = (NfeDistribuicao) XStreamUtil.toObject(xml, null, false, NfeDistribuicao.class);
            nfeXML = nfeDistribuicao.getNfeXML();
            protocolo = nfeDistribuicao.getProtocoloRecebimentoNFE();
        }

        //Buscando o e-mail, se houver, para que seja impresso na danfe
        String email = operacao.getEmail();
        // The e-mail typed on the operation wins; the customer's registered e-mail is used only
        // when the operation has none and the customer exists and has one.
        if (Util.stringNullOrEmpty(email)) {
            Entidade cliente = EntidadeCommonRN.getInstance().buscarPorCodigo(operacao.getCliente());
            if (cliente != null) {
                if (!Util.stringNullOrEmpty(cliente.getEmail())) {
                    email = cliente.getEmail();
                }
            }
        }

        // The private overload fills header, totals and text blocks from the XML; the lines below
        // add what comes from the operation itself or needs the branch property.
        DanfeNfce danfe = getDanfe(operacao, nfeXML, xml, protocolo, filial);
        danfe.setIdOperacao(operacao.getId());
        danfe.setItens(getItens(nfeXML, mostrarCodigoBarrasEAN));
        // Payment lines come from the XML payment group, not from the payment records loaded
        // above; those records are used only to merge into an RPS.
        danfe.setPagamentos(getMeiosPagamento(nfeXML.getInformacao().getPagamento()));
        danfe.setEmail(email);
        danfe.setXmlAutorizado(operacao.getXmlNfceAutorizado());
        danfe.setHoraFinal(operacao.getHoraFinal());

        Operacao operacaoRPS;
        // When the operation points to an RPS, the full RPS operation is loaded and, if found,
        // receives the NFC-e payment amounts and is attached to the receipt.
        if (!Util.longNullOuZero(operacao.getIdRps())) {
            operacaoRPS = OperacaoRN.getInstance().buscarOperacaoCompletaPorId(operacao.getIdRps());
            if (operacaoRPS != null) {
                somarPagamentosNfce(pagamentosNfce, operacaoRPS);
                danfe.setRps(operacaoRPS);
            }
        }
        return danfe;
    }

    /**
     * Soma os valores dos pagamentos da NFC-e aos pagamentos da operação RPS,
     * concentrando todos em uma só lista.
     *
     * @param pagamentosNfce Lista de registros de pagamento de uma nota.
     * @param operacaoRPS operação RPS cujos pagamentos recebem a soma.
     */
    private void somarPagamentosNfce(List<Pagamento> pagamentosNfce, Operacao operacaoRPS) {
        // Records are paired by index, so pagamentosNfce must have at least as many entries as the
        // RPS payment list, and the three amounts must be non-null on both sides. Example: RPS
        // parcel 50.00 plus NFC-e parcel 30.00 leaves 80.00 on the RPS record; the NFC-e records
        // are not changed.
        for (int i = 0; i < operacaoRPS.getPagamentos().size(); i++) {
            Pagamento registroPagamento = operacaoRPS.getPagamentos().get(i);
            Pagamento registroPagamento2 = pagamentosNfce.get(i);
            registroPagamento.setValorParcela(registroPagamento.getValorParcela().add(registroPagamento2.getValorParcela()));
            registroPagamento.setValorTotal(registroPagamento.getValorTotal().add(registroPagamento2.getValorTotal()));
            registroPagamento.setTroco(registroPagamento.getTroco().add(registroPagamento2.getTroco()));
        }
    }

    /**
     * Reads identification, totals and recipient from the parsed note and fills a fresh DanfeNfce;
     * items, payments and e-mail are set by the caller.
     */
    private DanfeNfce getDanfe(Operacao operacao, NfeXML nfeXML, String xml, ProtocoloRecebimentoNFE protocolo, Filial filial) {
        IdentificacaoNFE ide = nfeXML.getInformacao().getIdentificacaoNFE();
        InformacaoNFE infNFe = nfeXML.getInformacao();
        TotalNFE total = infNFe.getTotal();
        DestinatarioNFE dest = infNFe.getDestinatario();

        // The printed total is goods plus services. Example: products 100.00 and an ISS group with
        // services 30.00 give 130.00; without an ISS group it stays 100.00.
        BigDecimal valorTotal = total.getTotalIcms().getProdutos();
        if (total.getTotalIss() != null) {
            valorTotal = valorTotal.add(total.getTotalIss().getServicos());
        }

        DanfeNfce danfe = new DanfeNfce();
        danfe.setNumero(ide.getNumero());
        danfe.setSerie(ide.getSerie());
        danfe.setDataHora(Util.localDateTime2String(ide.getDataHoraEmissao(), RegistroProducaoOperacaoAtributoRelatorio.decodeText("")));
        // Any emission form other than NORMAL marks the receipt as contingency, and a homologation
        // environment marks it as a test document.
        danfe.setContigencia(ide.getFormaEmissao() != FormaEmissaoNfe.NORMAL);
        danfe.setHomologacao(ide.getTipoAmbiente() == TipoAmbienteNfe.HOMOLOGACAO);
        danfe.setChaveAcesso(Util.formatarStringComVerificacao(infNFe.getChaveSemPrefixo(), ""));
        danfe.setValorTotal(valorTotal);
        danfe.setFrete(total.getTotalIcms().getFrete());
        // The amount due prefers the total that includes IBS/CBS/IS and falls back to the ICMS
        // group total; see getValorAPagar.
        danfe.setValorAPagar(getValorAPagar(total));
        danfe.setAcrescimo(total.getTotalIcms().getOutrasDespesas());
        danfe.setDesconto(total.getTotalIcms().getDescontos());

        // Acessando informações complementares do XML de NF-e, se houver.
        String informacoesAdicionais = gerarInformacaoComplementar(infNFe);
        // An empty result from gerarInformacaoComplementar leaves the field unset rather than
        // storing an empty text.
        if (!Util.stringNullOrEmpty(informacoesAdicionais)) {
            danfe.setInformacoesAdicionais(informacoesAdicionais);
        }

        // These helpers each tolerate a missing part: no supplemental block, no protocol, no
        // recipient, a non-cancelled status or no IBS/CBS/IS groups simply leave their fields
        // unset.
        setInformacoesSuplementares(nfeXML, xml, filial, danfe);
        setProtocolo(protocolo, danfe);
        setConsumidor(dest, danfe);
        setDadosCancelamento(operacao, danfe);
        setTributosIbsCbsIs(total, danfe);
        return danfe;
    }

    /**
     * Gera o texto de acordo com as informações adicionais e
     * complementares da NF-e.
     *
     * @param infNFe do tipo InformacaoNFE.
     * @return texto contendo os dados.
     */
    private String gerarInformacaoComplementar(InformacaoNFE infNFe) {
        // The text is built in order: fixed fuel notice first, then the complementary information,
        // then the tax authority information; all three are optional.
        String informacoesAdicionais = "";

        // One item with CST ICMS for monophasic taxation on fuels is enough to add the notice;
        // items with no ICMS group or no CST are skipped.
        boolean isMonofasico = infNFe.getItens().stream()
                .anyMatch(o -> {
                    if (o.getIcmsNFE() != null && o.getIcmsNFE().getSituacaoTributaria() != null) {
                        return CstICMS.TRIBUTACAO_MONOFASICA_ANTERIOR_COMBUSTIVEIS.equals(o.getIcmsNFE().getSituacaoTributaria());
                    }
                    return false;
                });

        if (isMonofasico) {
            informacoesAdicionais = Status.decodeText("");
        }

        // Each part is appended only when the additional-information group and that specific field
        // are non-null, so a note with none of them returns an empty string.
        if (infNFe.getInformacoesAdicionais() != null && infNFe.getInformacoesAdicionais().getInformacoesComplementares() != null) {
            informacoesAdicionais += infNFe.getInformacoesAdicionais().getInformacoesComplementares();
        }

        if (infNFe.getInformacoesAdicionais() != null && infNFe.getInformacoesAdicionais().getInformacoesFisco() != null) {
            informacoesAdicionais += (Util.stringNullOrEmpty(informacoesAdicionais) ? "" : "") + infNFe.getInformacoesAdicionais().getInformacoesFisco();
        }

        return informacoesAdicionais;
    }

    /**
     * Produces one line per payment detail in XML order, with the change amount appended last as
     * its own line.
     */
    private List<DanfeNfcePagamento> getMeiosPagamento(PagamentoNFE4 pagamentoNfe) {
        List<DanfeNfcePagamento> meios = new ArrayList<>();
        for (DetalheFormaPagamentoNFE detalhe : pagamentoNfe.getDetalhes()) {
            // The payment form description is the base text; when the XML also carries a free-text
            // means of payment, it is appended after a fixed separator.
            String desc = detalhe.getFormaPagamentoNFE().getDescricao();
            if (detalhe.getDescricaoMeioPagamento() != null) {
                desc += RegistroProducaoOperacaoAtributoRelatorio.decodeText("") + detalhe.getDescricaoMeioPagamento();
            }
            DanfeNfcePagamento informacoesPagamento = new DanfeNfcePagamento();
            informacoesPagamento.setDescricao(desc);
            informacoesPagamento.setValor(detalhe.getValor());
            meios.add(informacoesPagamento);
        }
        // Change is listed only when it is present and non-zero, so a sale paid exactly shows no
        // change line.
        if (!Util.bigDecimalNullOrZero(pagamentoNfe.getValorTroco())) {
            DanfeNfcePagamento informacoesPagamento = new DanfeNfcePagamento();
            informacoesPagamento.setDescricao(Status.decodeText(""));
            informacoesPagamento.setValor(pagamentoNfe.getValorTroco());
            meios.add(informacoesPagamento);
        }
        return meios;
    }

    /**
     * Converts each XML item into a receipt line, keeping the item number from the XML as the
     * counter.
     */
    private List<DanfeNfceItem> getItens(NfeXML nfeXML, boolean considerarEan) {
        List<DetalheNFE> itens = nfeXML.getInformacao().getItens();
        List<DanfeNfceItem> sisItens = new ArrayList<>(itens.size());
        for (DetalheNFE detalhe : itens) {
            ProdutoNFE produto = detalhe.getProduto();
            String codigoProduto = produto.getCodigo();
            // With the EAN option on, a non-empty EAN replaces the internal product code; items
            // without an EAN keep the internal code.
            if (considerarEan) {
                if (!Util.stringNullOrEmpty(produto.getEan()) && !produto.getEan().equals("")) {
                    codigoProduto = produto.getEan();
                }
            }
            String descricao = produto.getDescricao();
            // Item-level additional information is appended to the description after a space.
            if (detalhe.getInformacoesAdicionais() != null) {
                descricao += " " + detalhe.getInformacoesAdicionais();
            }
            DanfeNfceItem item = new DanfeNfceItem();
            item.setContador(detalhe.getNumeroItem());
            item.setCodigo(codigoProduto);
            item.setDescricao(descricao);
            item.setUnidadeMedida(produto.getUnidadeMedida());
            item.setQuantidade(produto.getQuantidade());
            item.setPrecoUnitario(produto.getPreco());
            // A discount is set only when non-zero, and it is stored negated so the receipt shows
            // it as a deduction; a zero or missing discount leaves the field unset.
            if (!Util.bigDecimalNullOrZero(produto.getDesconto())) {
                item.setDesconto(produto.getDesconto().negate()); // TEM QUE SER NEGATIVO
            }
            // The line total is the gross value from the XML, before the item discount.
            item.setValorTotalItem(produto.getValorBruto());

            sisItens.add(item);
        }
        return sisItens;
    }

    private void setInformacoesSuplementares(NfeXML nfeXML, String xml, Filial filial, DanfeNfce danfe) {
        // Without the supplemental block there is no QR code or consultation URL to print, so both
        // stay unset.
        if (nfeXML.getInformacoesSuplimentares() == null) {
            return;
        }
        danfe.setQrCode(nfeXML.getInformacoesSuplimentares().getQrCode());
        danfe.setUrlChaveAcesso(nfeXML.getInformacoesSuplimentares().getUrlChave());
    }

    private void setProtocolo(ProtocoloRecebimentoNFE protocolo, DanfeNfce danfe) {
        // Only notes read from the distribution form carry a protocol; contingency notes reach
        // here with null.
        if (protocolo != null) {
            InformacaoProtocoloNFE prot = protocolo.getInformacaoProtocoloNFE();
            // The protocol number is stored as text through String.valueOf, so a null number would
            // become the text "null".
            danfe.setProtocoloAutorizacao(String.valueOf(prot.getProtocolo()));
            danfe.setDataHoraAutorizacao(Util.localDateTime2String(prot.getDataRecebimento(), ""));
            danfe.setMensagemProtocolo(prot.getMensagem());
        }
    }

    private void setConsumidor(DestinatarioNFE dest, DanfeNfce danfe) {
        // A sale without an identified consumer leaves the consumer block unset.
        if (dest == null) {
            return;
        }
        StringBuilder sb = new StringBuilder(512);
        // CPF takes precedence over CNPJ, and CNPJ over a foreign id; only one identifier is
        // printed, and the state registration only goes with a CNPJ.
        if (!Util.stringNullOrEmpty(dest.getCpf())) {
            // Only the CPF goes through formatarCpfCnpj and can be masked; the CNPJ below is
            // always formatted in full.
            sb.append(RegistroProducaoOperacaoAtributoRelatorio.decodeText("")).append(formatarCpfCnpj(dest.getCpf()));
        } else if (!Util.stringNullOrEmpty(dest.getCnpj())) {
            sb.append(Status.decodeText("")).append(CPFCNPJ.formataCpfCnpj(dest.getCnpj()));
            if (!Util.stringNullOrEmpty(dest.getInscricaoEstadual())) {
                sb.append(RegistroProducaoOperacaoAtributoRelatorio.decodeText("")).append(CPFCNPJ.formataCpfCnpj(dest.getInscricaoEstadual()));
            }
        } else if (!Util.stringNullOrEmpty(dest.getIdEstrangeiro())) {
            sb.append(Status.decodeText("")).append(dest.getIdEstrangeiro());
        }
        // The name line ends with an explicit newline, so the address starts on a new line after
        // wrapping.
        if (!Util.stringNullOrEmpty(dest.getNome())) {
            sb.append(RegistroProducaoOperacaoAtributoRelatorio.decodeText("")).append(dest.getNome()).append("\n");
        }
        setEnderecoConsumidor(dest.getEndereco(), sb);

        // Quebra os dados do consumidor em linhas de 48 colunas.
        List<String> linhas = Util.wrapStr(sb.toString(), 48);

        // The capacity allows one extra character per line for the newlines added in the loop.
        StringBuilder danfeConsumidor = new StringBuilder(sb.length() + linhas.size());

        for (String linha : linhas) {
            danfeConsumidor.append(linha).append("\n");
        }

        danfe.setConsumidor(danfeConsumidor.toString());
    }

    /**
     * Formata o CPF/CNPJ, mascarando-o quando os dados sensíveis devem ser
     * ocultados.
     *
     * @param valorCpfCnpj CPF ou CNPJ a formatar.
     */
    private String formatarCpfCnpj(String valorCpfCnpj) {
        // Both branches take the raw value and return the printable text; the flag only picks
        // masking or plain formatting.
        if (ocultarDadosSensiveis) {
            return CPFCNPJ.mascararCpfCnpj(valorCpfCnpj);
        } else {
            return CPFCNPJ.formataCpfCnpj(valorCpfCnpj);
        }
    }

    /**
     * Appends the address to the consumer buffer; street, number, district, CEP, city and state
     * are always written, while complement and phone are added only when present.
     */
    private void setEnderecoConsumidor(EnderecoNFE endereco, StringBuilder sb) {
        if (endereco == null) {
            return;
        }
        sb.append(Status.decodeText("")).append(endereco.getLogradouro());
        sb.append(RegistroProducaoOperacaoAtributoRelatorio.decodeText("")).append(endereco.getNumero());
        if (!Util.stringNullOrEmpty(endereco.getComplemento())) {
            sb.append(" ").append(endereco.getComplemento());
        }
        sb.append(Status.decodeText("")).append(endereco.getBairro());
        // The CEP is passed through the CEP mask type before being appended.
        sb.append(RegistroProducaoOperacaoAtributoRelatorio.decodeText("")).append(Util.formatarString(endereco.getCep(), TipoMascara.CEP.getId()));
        sb.append(Status.decodeText("")).append(endereco.getCidade());
        sb.append(RegistroProducaoOperacaoAtributoRelatorio.decodeText("")).append(endereco.getEstado());
        if (!Util.stringNullOrEmpty(endereco.getFone())) {
            sb.append(Status.decodeText("")).append(formataFone(endereco.getFone()));
        }
    }

    /**
     * Picks the phone mask by length. Example: a 10-character number is passed to
     * Util.zeroEsquerda with width 11 and then the TELEFONE mask, while an 11-character one takes
     * the TELEFONE_9_DIGITOS mask directly. A null or empty phone returns an empty string.
     */
    private static String formataFone(String fone) {
        String r = "";
        if (!Util.stringNullOrEmpty(fone)) {
            if (fone.length() <= 10) {
                r = Util.zeroEsquerda(fone, 11);
                r = Util.formatarString(r, TipoMascara.TELEFONE.getId());
            } else {
                r = Util.formatarString(fone, TipoMascara.TELEFONE_9_DIGITOS.getId());
            }
        }
        return r;
    }

    private void setDadosCancelamento(Operacao operacao, DanfeNfce danfe) {
        // Cancellation data is filled only for cancelled operations; other statuses leave the
        // receipt as a normal one.
        if (operacao.getStatusNfce() == StatusNfce.CANCELADA) {
            Usuario operCanc = UsuarioRN.getInstance().buscarPorCodigo(operacao.getCanceladoUsuario());
            // When the cancelling user's code no longer resolves, a placeholder user with that
            // code and a fixed name is built so the operator line can still be printed.
            if (operCanc == null) {
                operCanc = new Usuario();
                operCanc.setCodigo(operacao.getCanceladoUsuario());
                operCanc.setNome(RegistroProducaoOperacaoAtributoRelatorio.decodeText(""));
            }
            danfe.setCancelamento(true);
            danfe.setProtocoloCancelamento(operacao.getNumeroProtocoloCancelamento());
            danfe.setDataHoraCancelamento(Util.localDateTime2String(operacao.getCanceladoData(), Status.decodeText("")));
            danfe.setMotivoCancelamento(operacao.getHistorico());
            danfe.setOperadorCancelamento(operCanc.getCodigo() + "" + operCanc.getNome());
        }
    }

    /**
     * Returns the receipt of the latest PDV operation of the given model for a branch and marks it
     * as an NF-e.
     */
    public DanfeNfce getUltimaDanfeNfe(String codigoFilial, int modelo) throws UnicoMensagemUsuarioException {

        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        // The warning is recomputed at each step, so the exception below carries the message of
        // the step that failed: unknown branch or no operation found.
        String warning = filial == null ? RegistroProducaoOperacaoAtributoRelatorio.decodeText("") + codigoFilial + Status.decodeText("") : null;
        Operacao operacao = null;
        if (filial != null) {
            // A found operation still passes through the status check in getDanfe, which can throw
            // its own exception.
            operacao = OperacaoRN.getInstance().buscarUltimaOperacaoNfePdv(codigoFilial, modelo);
            warning = operacao == null ? RegistroProducaoOperacaoAtributoRelatorio.decodeText("") : null;
            if (operacao != null) {
                DanfeNfce danfeNfe = this.getDanfe(operacao, filial);
                danfeNfe.setNfe(true);
                return danfeNfe;
            }
        }
        // Reached only when the branch or the operation was not found; a generic message is used
        // if no warning was set.
        throw new UnicoMensagemUsuarioException(Status.decodeText(""), !Util.stringNullOrEmpty(warning) ? warning : RegistroProducaoOperacaoAtributoRelatorio.decodeText(""));
    }

    /**
     * Finds an NF-e through its origin link for the branch, series and number, then prints it from
     * the linked operation using the fiscal note's authorized XML.
     */
    public DanfeNfce getDanfeNfe(String codigoFilial, String serie, String numero) throws UnicoMensagemUsuarioException {

        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        String warning = filial == null ? Status.decodeText("") + codigoFilial + RegistroProducaoOperacaoAtributoRelatorio.decodeText("") : null;
        if (filial != null) {
            // Each later lookup depends on the previous one, and each sets warning to the reason
            // for the first missing link: origin, fiscal note or operation.
            NotaFiscalOrigem notaOrigem = NotaFiscalOrigemRN.getInstance().buscarNotaFiscalOrigemPorFilialSerieNumeroOrigem(filial.getId(), serie, numero, 1);
            warning = notaOrigem == null ? Status.decodeText("") : null;

            if (notaOrigem != null) {
                NotaFiscal notaFiscal = NotaFiscalRN.getInstance().buscarPorId(notaOrigem.getIdNotaFiscal());
                // The operation is loaded before the fiscal note is checked, but it is only used
                // once the fiscal note is found.
                Operacao operacao = OperacaoRN.getInstance().buscarPorId(notaOrigem.getIdOrigem());
                warning = notaFiscal == null ? RegistroProducaoOperacaoAtributoRelatorio.decodeText("") : null;
                if (notaFiscal != null) {
                    warning = operacao == null ? Status.decodeText("") : null;
                    if (operacao != null) {
                        // The loaded operation's status and XML are replaced in memory with
                        // AUTORIZADA and the note's XML, so getDanfe passes its status check and
                        // parses the XML as a distribution document with protocol.
                        if (notaFiscal.getArquivoXmlAutorizada() != null) {
                            operacao.setStatusNfce(StatusNfce.AUTORIZADA);
                            operacao.setXmlNfceAutorizado(notaFiscal.getArquivoXmlAutorizada());
                            DanfeNfce danfeNfe = this.getDanfe(operacao, filial);
                            danfeNfe.setNfe(true);
                            return danfeNfe;
                        } else {
                            // A fiscal note without an authorized XML gets a fixed warning, with
                            // the note's status description appended when a status exists and is
                            // not authorized.
                            warning = RegistroProducaoOperacaoAtributoRelatorio.decodeText("");
                            if (notaFiscal.getStatus() != null && notaFiscal.getStatus() != StatusNotaFiscal.NFE_AUTORIZADA) {
                                warning += Status.decodeText("") + notaFiscal.getStatus().getDescricao();
                            }
                        }
                    }
                }
            }
        }
        // Thrown for every path that did not return a receipt, using the last warning or a generic
        // message.
        throw new UnicoMensagemUsuarioException(RegistroProducaoOperacaoAtributoRelatorio.decodeText(""), !Util.stringNullOrEmpty(warning) ? warning : Status.decodeText(""));
    }

    /**
     * Example: a total with IBS/CBS/IS of 110.00 is returned as is; when that value is null or
     * zero, the ICMS group total, say 100.00, is returned instead.
     */
    private BigDecimal getValorAPagar(TotalNFE total) {
        if (Util.bigDecimalNullOrZero(total.getValorTotalComIbsCbsIs())) {
            return total.getTotalIcms().getTotal();
        }
        return total.getValorTotalComIbsCbsIs();
    }

    private void setTributosIbsCbsIs(TotalNFE total, DanfeNfce danfe) {
        // CBS and IBS come from subgroups of the IBS/CBS group and each is set only when its
        // subgroup exists; the selective tax group is checked separately and can be set even when
        // the IBS/CBS group is absent.
        GrupoTotalIbsCbs grupoTotalIbsCbs = total.getGrupoTotalIbsCbs();
        if (grupoTotalIbsCbs != null) {
            //Preenchendo total CBS
            if (grupoTotalIbsCbs.getGrupoTotalCbs() != null) {
                danfe.setCbs(grupoTotalIbsCbs.getGrupoTotalCbs().getTotalCbs());
            }
            //Preenchendo total IBS
            if (grupoTotalIbsCbs.getGrupoTotalIbs() != null) {
                danfe.setIbs(grupoTotalIbsCbs.getGrupoTotalIbs().getTotalIbs());
            }
        }
        //Preenchendo total imposto seletivo
        if (total.getGrupoTotalImpostoSeletivo() != null) {
            danfe.setImpostoSeletivo(total.getGrupoTotalImpostoSeletivo().getTotal());
        }

    }

    // Decodifica o texto aplicando XOR alternado (61 e 85) a partir do ultimo caractere.
    public static String decodeText(Object obj) {
        // The argument must be a String, otherwise the cast throws ClassCastException; a null
        // argument fails at length().
        String decodedText = (String) obj;
        int textLength = decodedText.length();
        char[] characters = new char[textLength];
        // Characters are handled in pairs from the end: the last gets key 61 and the one before it
        // key 85, and so on. Example: for length 3, positions 2 and 0 use 61 and position 1 uses
        // 85; for length 4, positions 3 and 1 use 61 and positions 2 and 0 use 85.
        for (int index = textLength - 1; index >= 0; index--) {
            characters[index] = (char) (decodedText.charAt(index) ^ 61);
            // With an odd length the loop ends after position 0 has used key 61, so the index
            // never goes below zero.
            if (index <= 0) {
                break;
            }
            index--;
            characters[index] = (char) (decodedText.charAt(index) ^ 85);
        }
        return new String(characters);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        // Returns the argument cast to String without any change; a non-String argument throws
        // ClassCastException.
        return (String) texto;
    }

    public static String decifra(Object texto) {
        // Like the method above, this only casts the argument to String and returns it unchanged.
        return (String) texto;
    }
}
