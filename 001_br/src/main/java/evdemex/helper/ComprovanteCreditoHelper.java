/*
 * Builds the lines of a crediário receipt for an Operacao, either from a fixed layout or from a
 * template held on the Finalizador. getComprovante picks the path. With no template,
 * getComprovanteCreditoDefault stacks header, limit and instalment blocks for a customer copy, a
 * cashier copy, or both. With a template, getComprovanteCustomizavel fills its tags from a map of
 * operation-wide values and repeats any line holding per-instalment tags once per payment. Both
 * paths load the Cliente through ClienteHelper and call getLimiteCreditoDisponivel, which writes
 * limit figures back onto that Cliente before they are read.
 */
package evdemex.helper;

import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.LimiteCreditoEntidade;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.entidade.LimiteCreditoFormaPgmto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposComprovanteCredito;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoImpressaoCrediario;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.regranegocio.LimiteCreditoFormaPgmtoCommonRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import evlarix.integracao.ifood.jsonv2.CatalogItem;

import evdemex.pdv.comprovantes.ComprovanteCreditoBase;
import evdemex.pdv.comprovantes.ComprovanteCreditoParam;
import evdemex.pojo.Cliente;
import evdemex.pojo.Parcela;

/**
 *
 * Classe responsável pela montagem do comprovante do crediário.
 *
 */
public class ComprovanteCreditoHelper extends ComprovanteCreditoBase
{

    /**
     * Parameters and finalizador go only to ComprovanteCreditoBase; getParametros(), used later
     * for the printer column width, reads them back from the base class.
     */
    public ComprovanteCreditoHelper(ComprovanteCreditoParam parametros, Finalizador finalizador)
    {
        super(parametros, finalizador);
    }

    /**
     * The choice depends only on whether the Finalizador has a template text. The default path can
     * return null when the print type is NAO_IMPRIMIR, so callers must handle a null list as well
     * as a list of lines.
     */
    public List<String> getComprovante(Sessao sessao, Operacao operacao, Finalizador finalizador)
    {
        if(Util.stringNullOrEmpty(finalizador.getModeloComprovante()))
        {
            return getComprovanteCreditoDefault(sessao, operacao, finalizador.getTipoImpressao(), finalizador.getAbreviacao());
        }
        else
        {
            return getComprovanteCustomizavel(sessao, operacao, finalizador);
        }
    }

    /**
     * Método para obter o comprovante customizavel
     *
     * @param sessao
     * @param operacao
     * @param finalizador
     * @return retorna uma lista de string, contendo cada linha que será
     *         impressa.
     */
    public List<String> getComprovanteCustomizavel(Sessao sessao, Operacao operacao, Finalizador finalizador)
    {
        // Collects the ids of every CamposComprovanteCredito entry flagged as varying per
        // instalment. A template line containing any of these tags is expanded once per payment
        // instead of being emitted once.
        Set<String> campoVariaPorParcela = new HashSet<String>();
        for(CamposComprovanteCredito campo : CamposComprovanteCredito.values())
        {
            if(campo.isVariaPorParcela())
            {
                campoVariaPorParcela.add(campo.getId());
            }
        }

        // Operation-wide values are computed once, before the template is scanned, and shared by
        // every line. Tags missing from this map are replaced with an empty text rather than left
        // in place.
        Map<String, String> valoresdosCampos = getValoresCampos(sessao, operacao, finalizador.getAbreviacao());

        // cria padrão para reconhecer as tag-names.
        Pattern tagNamePattern = Pattern.compile(CatalogItem.IiIIiiiiiiIiiI(""));

        // String.split drops trailing empty strings, so blank lines at the very end of the
        // template are not emitted. Blank lines in the middle are kept.
        List<String> linhas = Arrays.asList(finalizador.getModeloComprovante().split("\n"));
        // The extra capacity of 10 only anticipates growth from per-instalment lines and blank
        // lines; the list grows freely beyond it.
        List<String> result = new ArrayList<String>(linhas.size() + 10);

        for(String linha : linhas)
        {
            // Set when the current line contains at least one per-instalment tag. Once set, the
            // line is not added as-is but held for the second, per-payment pass.
            boolean trocaCodigoBarras = false;
            StringBuffer sb = new StringBuffer(linha.length() + 50);
            Matcher matcher = tagNamePattern.matcher(linha);
            while(matcher.find())
            {
                String tagName = linha.substring(matcher.start(), matcher.end());
                if(campoVariaPorParcela.contains(tagName))
                {
                    trocaCodigoBarras = true;
                    // Writes the tag name back unchanged, so the tag survives this first pass and
                    // the per-payment pass can find and replace it with that payment's value.
                    matcher.appendReplacement(sb, tagName);
                }
                else
                {
                    String valorDoCampo = valoresdosCampos.get(tagName);
                    // quoteReplacement is needed because appendReplacement treats $ and backslash
                    // as group references. A customer name or address containing them would
                    // otherwise be misread or throw. Values are trimmed, and a null value becomes
                    // an empty text.
                    matcher.appendReplacement(sb, Matcher.quoteReplacement(valorDoCampo != null ? valorDoCampo.trim() : ""));
                }
            }
            // appendTail copies the text after the last match. Without it, anything following the
            // final tag on the line would be lost.
            matcher.appendTail(sb);

            if(!trocaCodigoBarras)
            {
                result.add(sb.toString());
            }
            else
            {
                // At this point fixed tags are already filled and only per-instalment tags remain.
                // Each payment re-scans this same intermediate text.
                String linhaComProcessamentoPendete = sb.toString();

                List<Pagamento> pagamentos = operacao.getPagamentos();
                // If the operation has no payments, a line with per-instalment tags produces no
                // output at all and disappears from the receipt.
                for(Pagamento pagamento : pagamentos)
                {
                    Parcela p = Parcela.toParcela(pagamento);

                    // A fresh detail map is built for each payment, so values never leak from one
                    // instalment into the next line.
                    Map<String, String> valoresDosDetalhes = getValoresDetalhes(p, operacao.getFilial());
                    sb = new StringBuffer();

                    matcher = tagNamePattern.matcher(linhaComProcessamentoPendete);
                    while(matcher.find())
                    {
                        String tagName = linhaComProcessamentoPendete.substring(matcher.start(), matcher.end());
                        if(tagName.equals(CamposComprovanteCredito.CODIGO_BARRA.getId()))
                        {
                            // caso seja o campo para imprimir o código de barras
                            // o código será impresso por outro método.
                            matcher.appendReplacement(sb, Matcher.quoteReplacement(FiltroListener.IiIIiiiiiiIiiI("") + valoresDosDetalhes.get(tagName)));
                        }
                        else
                        {
                            String valorDoCampo = valoresDosDetalhes.get(tagName);
                            matcher.appendReplacement(sb, Matcher.quoteReplacement(valorDoCampo != null ? valorDoCampo.trim() : ""));
                        }
                    }
                    matcher.appendTail(sb);

                    result.add(sb.toString());

                    // Adds getLinhasEntreParcelas() single-space lines after each expanded line.
                    // For example, three payments with a setting of 2 add 3 filled lines and 6
                    // spacer lines, giving 9 lines in total.
                    for(int x = 0; x < finalizador.getLinhasEntreParcelas(); x++)
                    {
                        result.add(" ");
                    }
                }

            }
        }
        return result;
    }

    /**
     * Maps each per-instalment field id to its text for one Parcela. DOCUMENTO and CODIGO_BARRA
     * both carry the raw document, and the barcode marker is added only in
     * getComprovanteCustomizavel. The parcela number goes through Util.zeroEsquerda with width 2.
     * The encargos text comes from buscaEncargosFinanceiros using the operation's filial.
     */
    private Map<String, String> getValoresDetalhes(Parcela parcela, String filial)
    {
        Map<String, String> valoresDetalhes = new HashMap<String, String>();
        valoresDetalhes.put(CamposComprovanteCredito.DOCUMENTO.getId(), parcela.getDocumento());
        valoresDetalhes.put(CamposComprovanteCredito.CODIGO_BARRA.getId(), parcela.getDocumento());
        valoresDetalhes.put(CamposComprovanteCredito.VENCIMENTO_DOCUMENTO.getId(), Util.formataDataHora(parcela.getData(), ""));
        valoresDetalhes.put(CamposComprovanteCredito.VALOR_DOCUMENTO.getId(), Util.formataNumero(parcela.getValor(), "", 10));
        valoresDetalhes.put(CamposComprovanteCredito.PARCELA.getId(), Util.zeroEsquerda(String.valueOf(parcela.getNumero()), 2));
        valoresDetalhes.put(CamposComprovanteCredito.ENCARGOS_FINANCEIROS.getId(), buscaEncargosFinanceiros(parcela, filial));
        return valoresDetalhes;
    }

    /**
     * Monta o mapa com os valores dos campos da filial, da operação e do
     * cliente usados no comprovante customizável.
     *
     * @param sessao
     * @param operacao
     * @param abreviacao
     * @return mapa do id do campo para o seu valor.
     */
    private Map<String, String> getValoresCampos(Sessao sessao, Operacao operacao, String abreviacao)
    {
        Filial filial = sessao.getFilial();

        // The Cliente is loaded fresh here. getLimiteCreditoDisponivel below mutates it, so that
        // call must happen before getValorLimiteCredito is read for LIMITE_CREDITO_CLIENTE.
        Cliente cliente = (new ClienteHelper()).getCliente(operacao.getCliente(), false, false, sessao);
        List<Pagamento> parcelas = operacao.getPagamentos();

        // Unlike the default layout, this available-limit figure is not clamped at zero, so a
        // template can show a negative value.
        BigDecimal saldoParcelas = getLimiteCreditoDisponivel(cliente, operacao.getPagamentos());

        // Sums getValorParcela over all payments. For example, payments of 100.00 and 50.50 give
        // 150.50, which is printed as VALORES_FINALIZADORES_OPERACAO.
        BigDecimal valorOperacao = BigDecimal.ZERO;
        for(Pagamento p : parcelas)
        {
            valorOperacao = valorOperacao.add(p.getValorParcela());
        }

        // The vendedor stays empty when there is no session user or when EntidadeRN finds no
        // entity for the user's idEntidade.
        String vendedor = "";
        Usuario usuario = sessao.getUsuario();
        if(usuario != null)
        {
            Entidade entidadeUsuario = EntidadeRN.getInstance().buscarPorId(usuario.getIdEntidade());
            if(entidadeUsuario != null)
            {
                vendedor = entidadeUsuario.getNome();
            }
        }

        Map<String, String> valoresDosCampos = new HashMap<String, String>(CamposComprovanteCredito.values().length);

        valoresDosCampos.put(CamposComprovanteCredito.CODIGO_FILIAL.getId(), filial.getCodigo());
        valoresDosCampos.put(CamposComprovanteCredito.RAZAO_FILIAL.getId(), filial.getRazaoSocialCompleta());
        valoresDosCampos.put(CamposComprovanteCredito.CNPJ_FILIAL.getId(), filial.getCnpj());
        valoresDosCampos.put(CamposComprovanteCredito.NOME_FILIAL.getId(), filial.getNome());
        valoresDosCampos.put(CamposComprovanteCredito.TELEFONE_FILIAL.getId(), filial.getTelefone());
        valoresDosCampos.put(CamposComprovanteCredito.ENDERECO_FILIAL.getId(), filial.getEndereco());
        valoresDosCampos.put(CamposComprovanteCredito.NUMERO_ENDERECO_FILIAL.getId(), filial.getNumero());
        valoresDosCampos.put(CamposComprovanteCredito.CIDADE_FILIAL.getId(), filial.getCidade());
        valoresDosCampos.put(CamposComprovanteCredito.ESTADO_FILIAL.getId(), filial.getEstado());
        valoresDosCampos.put(CamposComprovanteCredito.IE_FILIAL.getId(), filial.getInscricaoEstadual());
        valoresDosCampos.put(CamposComprovanteCredito.CEP_FILIAL.getId(), filial.getCep());

        // For NFC-e the COO field holds the note number from PagamentoRN. Otherwise it holds
        // getCoo() as decimal text.
        if(operacao.isNfce())
        {
            String numero = PagamentoRN.getInstance().getNumeroNotaNfce(operacao.getSerieNfce(), operacao.getNumeroNfce());
            valoresDosCampos.put(CamposComprovanteCredito.COO_OPERACAO.getId(), numero);
        }
        else
        {
            valoresDosCampos.put(CamposComprovanteCredito.COO_OPERACAO.getId(), String.valueOf(operacao.getCoo()));
        }

        CondicaoPagamento condicao = CondicaoPagamentoRN.getInstance().buscarPorCodigo(operacao.getCondicaoPagamento());
        if(condicao != null)
        {
            valoresDosCampos.put(CamposComprovanteCredito.CONDICAO_PAGAMENTO_OPERACAO.getId(), condicao.getDescricao());
        }
        else
        {
            // When no CondicaoPagamento matches the code, the field falls back to the payment
            // count followed by a text from CatalogItem.IiIIiiiiiiIiiI. For example, 3 payments
            // give "3" plus that text.
            valoresDosCampos.put(CamposComprovanteCredito.CONDICAO_PAGAMENTO_OPERACAO.getId(), parcelas.size() + CatalogItem.IiIIiiiiiiIiiI(""));
        }

        valoresDosCampos.put(CamposComprovanteCredito.CODIGO_USUARIO.getId(), operacao.getUsuario());
        // NOME_USUARIO is put only when a session user exists. Otherwise the key is absent, and
        // the template replaces the tag with an empty text.
        if(usuario != null)
        {
            valoresDosCampos.put(CamposComprovanteCredito.NOME_USUARIO.getId(), usuario.getNome());
        }

        valoresDosCampos.put(CamposComprovanteCredito.DATA.getId(), Util.formataDataHora(operacao.getData(), ""));
        valoresDosCampos.put(CamposComprovanteCredito.FINALIZADORES_OPERACAO.getId(), abreviacao);
        valoresDosCampos.put(CamposComprovanteCredito.VALORES_FINALIZADORES_OPERACAO.getId(), Util.formataNumero(valorOperacao, "", 12));
        valoresDosCampos.put(CamposComprovanteCredito.NOME_VENDEDOR.getId(), vendedor);

        // Cliente
        valoresDosCampos.put(CamposComprovanteCredito.CODIGO_CLIENTE.getId(), cliente.getCodigo());

        valoresDosCampos.put(CamposComprovanteCredito.RAZAO_CLIENTE.getId(), cliente.getRazaoSocial());

        valoresDosCampos.put(CamposComprovanteCredito.NOME_CLIENTE.getId(), cliente.getNome());
        valoresDosCampos.put(CamposComprovanteCredito.CPF_CNPJ_CLIENTE.getId(), cliente.getCpfCnpj());
        valoresDosCampos.put(CamposComprovanteCredito.RG_CLIENTE.getId(), cliente.getRg());
        valoresDosCampos.put(CamposComprovanteCredito.ENDERECO_CLIENTE.getId(), cliente.getEndereco());
        valoresDosCampos.put(CamposComprovanteCredito.NUMERO_ENDERECO_CLIENTE.getId(), cliente.getNumero());
        valoresDosCampos.put(CamposComprovanteCredito.CEP_CLIENTE.getId(), cliente.getCep());
        valoresDosCampos.put(CamposComprovanteCredito.EMAIL_CLIENTE.getId(), cliente.getEmail());
        valoresDosCampos.put(CamposComprovanteCredito.CIDADE_CLIENTE.getId(), cliente.getCidade());
        valoresDosCampos.put(CamposComprovanteCredito.ESTADO_DO_CLIENTE.getId(), cliente.getEstado());
        valoresDosCampos.put(CamposComprovanteCredito.TELEFONE_CLIENTE.getId(), cliente.getTelefone());
        valoresDosCampos.put(CamposComprovanteCredito.LIMITE_CREDITO_CLIENTE.getId(), Util.formataNumero(cliente.getValorLimiteCredito(), "", 12));
        valoresDosCampos.put(CamposComprovanteCredito.LIMITE_CREDITO_DISPONIVEL_CLIENTE.getId(), Util.formataNumero(saldoParcelas, "", 12));

        // The delivery fields reuse the customer's own name, address, number, complement, district
        // and phone. ENDERECO_ENTREGA joins address and number with a single space.
        valoresDosCampos.put(CamposComprovanteCredito.NOME_ENTREGA.getId(), cliente.getNome());
        valoresDosCampos.put(CamposComprovanteCredito.ENDERECO_ENTREGA.getId(), cliente.getEndereco() + " " + cliente.getNumero());
        valoresDosCampos.put(CamposComprovanteCredito.COMPLEMENTO_ENTREGA.getId(), cliente.getComplemento());
        valoresDosCampos.put(CamposComprovanteCredito.BAIRRO_ENTREGA.getId(), cliente.getBairro());
        valoresDosCampos.put(CamposComprovanteCredito.TELEFONE_ENTREGA.getId(), cliente.getTelefone());

        return valoresDosCampos;
    }

    /**
     * Busca o comprovante do crediário padrão.
     *
     * @param sessao
     * @param operacao
     * @param tipoImpressao
     * @param abreviacao
     * @return linhas do comprovante, ou null quando não deve ser impresso.
     */
    public List<String> getComprovanteCreditoDefault(Sessao sessao, Operacao operacao, TipoImpressaoCrediario tipoImpressao, String abreviacao)
    {
        // NAO_IMPRIMIR returns null rather than an empty list. Every other type returns a list,
        // which may be empty if the type matches none of the three print flags.
        if(TipoImpressaoCrediario.NAO_IMPRIMIR == tipoImpressao)
        {
            return null;
        }

        // Three global PDV settings are read with the same empty default. Each flag below is true
        // when its setting still equals that default.
        String comprVal7Dias = PdvConfGlobalRN.getInstance().getString(FiltroListener.IiIIiiiiiiIiiI(""), "",
                        sessao);

        String comprIncluirLimCredDisponivel = PdvConfGlobalRN.getInstance().getString(CatalogItem.IiIIiiiiiiIiiI(""),
                        "", sessao);

        String desativaViaCliente = PdvConfGlobalRN.getInstance().getString(FiltroListener.IiIIiiiiiiIiiI(""), "",
                        sessao);

        // IMPRIMIR enables both copies. IMPRIMIR_VIA_CLIENTE and IMPRIMIR_VIA_CAIXA each enable
        // one copy.
        boolean imprimir = TipoImpressaoCrediario.IMPRIMIR == tipoImpressao;
        boolean imprimirVIACliente = TipoImpressaoCrediario.IMPRIMIR_VIA_CLIENTE == tipoImpressao;
        boolean imprimirVIACaixa = TipoImpressaoCrediario.IMPRIMIR_VIA_CAIXA == tipoImpressao;

        boolean naoExibirInformacaoLimiteDatacarencia = comprVal7Dias.equals("");
        boolean naoExibirInformacaoLimiteCredDisponivelMM = comprIncluirLimCredDisponivel.equals("");
        boolean naoExibirInformacaoLimiteCredDisponivel = desativaViaCliente.equals("");

        List<String> comprovante = new ArrayList<String>();
        // The customer is loaded once and shared by both copies. The limit lines below depend on
        // getLimiteCreditoDisponivel having updated it first.
        Cliente cliente = (new ClienteHelper()).getCliente(operacao.getCliente(), false, false, sessao);

        String separadorTraco = CatalogItem.IiIIiiiiiiIiiI("");

        // Via do cliente
        if(imprimirVIACliente || imprimir)
        {
            addCabecalhoClienteComprovanteCredito(sessao, comprovante, separadorTraco, cliente, operacao, abreviacao);

            if(naoExibirInformacaoLimiteCredDisponivelMM)
            {
                // Called before getValorLimiteCredito is read on the next lines, because it
                // refreshes the Cliente's total limit from EntidadeRN when a record exists.
                BigDecimal limiteDisponivel = getLimiteCreditoDisponivel(cliente, operacao.getPagamentos());

                // Negative availability is printed as zero. For example, a result of -30.00
                // becomes 0.00, while the limit line still shows the full limit.
                if(limiteDisponivel.compareTo(BigDecimal.ZERO) < 0)
                {
                    limiteDisponivel = BigDecimal.ZERO;
                }

                String valorLimiteCliente = Util.formataNumero(cliente.getValorLimiteCredito(), "", 12);
                String valorLimiteDisponivel = Util.formataNumero(limiteDisponivel, "", 12);

                comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + valorLimiteCliente);
                comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + valorLimiteDisponivel);
            }

            // naoExibirInformacaoLimiteDatacarencia is passed as comprVal7Dias, so in the customer
            // copy it decides whether a barcode line follows each instalment.
            addParcelasComprovanteCredito(comprovante, separadorTraco, cliente, operacao, naoExibirInformacaoLimiteDatacarencia);
        }

        if(imprimirVIACaixa || imprimir)
        {
            // Three blank lines separate the cashier copy from a customer copy already in the
            // list. For NFC-e or SAT models they are added even when the list is still empty.
            if(!Util.collectionNullOrEmpty(comprovante) || operacao.isModeloNfceOuSat())
            {
                comprovante.add("");
                comprovante.add("");
                comprovante.add("");
            }

            addCabecalhoClienteComprovanteCredito(sessao, comprovante, separadorTraco, cliente, operacao, abreviacao);

            // The cashier copy always passes false, so it never carries barcode lines. The
            // returned instalment total is reused in the text block below.
            BigDecimal valorOperacao = addParcelasComprovanteCredito(comprovante, separadorTraco, cliente, operacao, false);

            Filial filial = sessao.getFilial();

            if(naoExibirInformacaoLimiteCredDisponivel)
            {
                comprovante.add("");
                comprovante.add(FiltroListener.IiIIiiiiiiIiiI(""));
                // Builds one paragraph from texts interleaved with the filial CNPJ, city and the
                // trimmed operation total, then wraps it to 40 columns.
                comprovante.addAll(Util.wrapStr(CatalogItem.IiIIiiiiiiIiiI("") + filial.getCnpj() + FiltroListener.IiIIiiiiiiIiiI("") + filial.getCidade()
                                + CatalogItem.IiIIiiiiiiIiiI("") + Util.formataNumero(valorOperacao, "", 15).trim() + FiltroListener.IiIIiiiiiiIiiI("")
                                , 40));

                comprovante.add("");
                comprovante.add("");
                comprovante.add("");
                comprovante.add("");
                comprovante.add(CatalogItem.IiIIiiiiiiIiiI(""));
                comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + cliente.getNome());

                // A getPessoaFisicaJurica() value of 1 selects one label for the CPF/CNPJ line.
                // Any other value selects the other label.
                if(cliente.getPessoaFisicaJurica() == 1)
                {
                    comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + cliente.getCpfCnpj());
                }
                else
                {
                    comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + cliente.getCpfCnpj());
                }
            }
            else
            {
                comprovante.add("");
                comprovante.add(CatalogItem.IiIIiiiiiiIiiI(""));
                // The document number line depends on the model. NFC-e uses the series and number
                // from PagamentoRN, SAT uses the CF-e number, and otherwise the COO is used.
                if(operacao.isModeloNfce())
                {
                    String numero = PagamentoRN.getInstance().getNumeroNotaNfce(operacao.getSerieNfce(), operacao.getNumeroNfce());
                    comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + numero);
                }
                else if(operacao.isModeloSat())
                {
                    String numero = PagamentoRN.getInstance().getNumeroNotaCfe(operacao.getNumeroNfce());
                    comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + numero);
                }
                else if(!operacao.isModeloNfce())
                {
                    comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + operacao.getCoo());
                }

                comprovante.add("");
                comprovante.add("");
                comprovante.add("");
                comprovante.add("");
                comprovante.add(separadorTraco);
                comprovante.add(CatalogItem.IiIIiiiiiiIiiI(""));
            }
        }

        return comprovante;
    }

    /**
     * Retorna o limite de crédito disponível do cliente, descontando os valores
     * dos pagamentos informados. Também atualiza no cliente os limites por forma
     * de pagamento, o limite de crédito e a dívida ativa.
     *
     * @param cliente
     * @param pagamentos - os pagamentos da operação atual
     * @return retorna o limite disponível para o cliente para realizar um
     *         pagamento
     */
    public BigDecimal getLimiteCreditoDisponivel(Cliente cliente, List<Pagamento> pagamentos)
    {
        // Accumulates the debt of every payment form that has a credit record. This sum is later
        // removed from the total debt, so forms with their own limit do not also reduce the
        // general limit.
        BigDecimal dividaTotalAgrupada = BigDecimal.ZERO;
        // The map stays null when the customer has no per-form limits, and null is then stored on
        // the Cliente. The map is created lazily on the first entry.
        Map mapFormaPagamento = null;
        List<LimiteCreditoFormaPgmto> vfpagamentos = LimiteCreditoFormaPgmtoCommonRN.getInstance().buscaPorCliente(cliente.getId());

        for(LimiteCreditoFormaPgmto vfpagamento : vfpagamentos)
        {
            if(mapFormaPagamento == null)
            {
                mapFormaPagamento = new HashMap<>();
            }

            LimiteCreditoEntidade creditoEntidade =
                            EntidadeRN.getInstance().buscaLimiteCredito(cliente.getId(), vfpagamento.getIdFormaPgmto());

            BigDecimal creditoDisponivelFormaPagamentoArmazenar = BigDecimal.ZERO;

            if(creditoEntidade != null)
            {
                // Per-form availability is the form's limit minus its debt. A form with no
                // LimiteCreditoEntidade is stored with zero available.
                creditoDisponivelFormaPagamentoArmazenar = creditoEntidade.getLimiteCredito().subtract(creditoEntidade.getDividaTotal());

                dividaTotalAgrupada = dividaTotalAgrupada.add(creditoEntidade.getDividaTotal());
            }

            mapFormaPagamento.put(vfpagamento.getFormaPgmto(), creditoDisponivelFormaPagamentoArmazenar);
        }

        // This setter runs on every call, so any per-form map previously held by the Cliente is
        // replaced, possibly with null.
        cliente.setLimiteCreditoPorFormaPagamento(mapFormaPagamento);

        LimiteCreditoEntidade creditoEntidade =
                        EntidadeRN.getInstance().buscaLimiteCredito(cliente.getId());

        if(creditoEntidade != null)
        {
            cliente.setValorLimiteCredito(creditoEntidade.getLimiteCredito());
            // Worked example: a total limit of 1000, a total debt of 450 and per-form debt of 200
            // give 1000 - (450 - 200) = 750 available on the general limit.
            cliente.setLimiteCreditoDisponivel(cliente.getValorLimiteCredito().subtract(creditoEntidade.getDividaTotal().subtract(dividaTotalAgrupada)));
            // If no general record exists, none of these three Cliente fields change, and the
            // return uses whatever getLimiteCreditoDisponivel the Cliente already held.
            cliente.setDividaAtiva(creditoEntidade.getDividaTotal());
        }

        // Deducts the operation's own amounts, both the contas-a-receber total and the payments
        // total from the helpers, so the result reflects the limit after this sale. For example,
        // 750 minus 120 minus 80 gives 550.
        return (cliente.getLimiteCreditoDisponivel()
                        .subtract(TotalizadoresPdvHelper.getValorContasReceber(pagamentos))
                        .subtract(PagamentoPdvHelper.getValor(pagamentos))
        );
    }

    /**
     * Método que adiciona o cabeçalho.
     *
     * @param sessao
     * @param comprovante
     * @param separadorTraco
     * @param cliente
     * @param operacao
     * @param abreviacao
     */
    private void addCabecalhoClienteComprovanteCredito(Sessao sessao, List<String> comprovante, String separadorTraco, Cliente cliente, Operacao operacao,
                    String abreviacao)
    {

        // Only NFC-e and SAT operations get the configured filial header lines first. Other models
        // start directly at the separator.
        if(operacao.isModeloNfceOuSat())
        {
            String[] cabecalho = new PDVConfHelper().getCabecalhoConfigurado(sessao.getFilial());

            for(String linha : cabecalho)
            {
                comprovante.add("" + linha);
            }
        }
        comprovante.add(separadorTraco);
        comprovante.add(FiltroListener.IiIIiiiiiiIiiI(""));
        comprovante.add(separadorTraco);
        comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + operacao.getFilial());
        comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + operacao.getUsuario());
        comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + cliente.getCodigo());
        comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + cliente.getNome());
        comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + cliente.getCpfCnpj());
        comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + cliente.getRg());
        comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + abreviacao);

        // The dependent line is added whenever an id is set. If getDependete finds no match, the
        // concatenation prints the text "null".
        if(cliente.getIdDependente() != null)
        {
            comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + getDependete(cliente));
        }

        // This line is independent of the one above, so a customer with both an id and a name for
        // a dependent gets two dependent lines.
        if(!Util.stringNullOrEmpty(cliente.getNomeDependente()))
        {
            comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + cliente.getNomeDependente());
        }
    }

    /**
     * Retorna o nome do dependente do cliente indicado por getIdDependente(),
     * ou null se não for encontrado.
     *
     * @param cliente
     */
    private String getDependete(Cliente cliente)
    {
        // Linear search over getListaDependentesUnico that compares by id with equals and returns
        // the first match's name.
        for(Cliente d : cliente.getListaDependentesUnico())
        {
            if(cliente.getIdDependente().equals(d.getId()))
            {
                return d.getNome();
            }
        }
        return null;
    }

    /**
     * Adiciona as parcelas da operação ao comprovante e retorna o valor total
     * delas.
     *
     * @param comprovante
     * @param separadorTraco
     * @param cliente
     * @param operacao
     * @param comprVal7Dias - se deve imprimir o código de barras de cada parcela
     */
    private BigDecimal addParcelasComprovanteCredito(List<String> comprovante, String separadorTraco, Cliente cliente, Operacao operacao, boolean comprVal7Dias)
    {
        List<Pagamento> pagamentos = operacao.getPagamentos();
        BigDecimal valorOperacao = BigDecimal.ZERO;

        comprovante.add(separadorTraco);
        // The operation date is formatted with a pattern text from CatalogItem.IiIIiiiiiiIiiI,
        // separate from the instalment due-date pattern.
        comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + Util.formataDataHora(operacao.getData(), CatalogItem.IiIIiiiiiiIiiI("")));

        // The entry amount is printed, followed by a separator, only when it is positive. It is
        // not added to valorOperacao, so the printed total covers instalments only.
        BigDecimal valorNaoContabilizado = TotalizadoresPdvHelper.getValorEntradaFinanciamento(operacao, false);
        if(valorNaoContabilizado.compareTo(BigDecimal.ZERO) > 0)
        {
            comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + Util.formataNumero(valorNaoContabilizado, "", 12));
            comprovante.add(separadorTraco);
        }

        comprovante.add(CatalogItem.IiIIiiiiiiIiiI("") + pagamentos.size());
        // Column heading line, with the middle label padded by Util.padr to 13 characters so it
        // lines up with the instalment rows below.
        comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + Util.padr(CatalogItem.IiIIiiiiiiIiiI(""), 13) + FiltroListener.IiIIiiiiiiIiiI(""));

        for(Pagamento p : pagamentos)
        {
            StringBuilder parcela = new StringBuilder();

            String vencimento = Util.formataDataHora(p.getDataVencimento(), CatalogItem.IiIIiiiiiiIiiI(""));
            String formatDocumento = Util.formataDocumento(p.getDocumento());
            String valor = Util.formataNumero(p.getValorParcela(), "", 10);

            // Each row is due date, value formatted to width 10, a space, then the formatted
            // document, all concatenated without extra separators.
            parcela.append(vencimento).append(valor).append(" ").append(formatDocumento);

            comprovante.add(parcela.toString());

            String textoEncargosFinanceiros = buscaEncargosFinanceiros(Parcela.toParcela(p), operacao.getFilial());
            if(!Util.stringNullOrEmpty(textoEncargosFinanceiros))
            {
                // Encargos text is wrapped to the printer's normal column count from
                // getParametros(), then followed by a blank line. It is skipped when
                // buscaEncargosFinanceiros returns null or empty.
                comprovante.addAll(Util.wrapStr(textoEncargosFinanceiros, getParametros().getColunaImpressora().getNormal()));
                comprovante.add("");
            }

            if(comprVal7Dias)
            {
                comprovante.add(formataCodigoBarra(p.getDocumento()));
                comprovante.add(""); // espaço
            }

            // Accumulates only getValorParcela. For example, instalments of 40.00, 40.00 and 40.00
            // return 120.00, which is printed on the total line and returned to the caller.
            valorOperacao = valorOperacao.add(p.getValorParcela());
        }

        String formatValorOperacao = Util.formataNumero(valorOperacao, "", 10);
        comprovante.add(FiltroListener.IiIIiiiiiiIiiI("") + formatValorOperacao);

        return valorOperacao;
    }

    /**
     * Formata o documento para impressão como código de barras.
     *
     * @param codigoPai
     * @return
     */
    private String formataCodigoBarra(String codigoPai)
    {

        // Surrounds the raw document with a leading and a trailing text from the two
        // IiIIiiiiiiIiiI helpers. No check or formatting is applied to codigoPai itself.
        StringBuilder sb = new StringBuilder();
        sb.append(CatalogItem.IiIIiiiiiiIiiI("")).append(codigoPai).append(FiltroListener.IiIIiiiiiiIiiI(""));

        return sb.toString();
    }

}
