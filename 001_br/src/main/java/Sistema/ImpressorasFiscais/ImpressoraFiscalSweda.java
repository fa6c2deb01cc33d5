package Sistema.ImpressorasFiscais;

import Sistema.Control.ElginTef.ElginTefTransacao;
import Sistema.JNA.CONVECF;
import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.RN.CresceVendas.CancelaCompraCresceVendas;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.Util.INIFile;
import Sistema.WS.VersaoPafEcfAutorizada;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.FileFilter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

@SuppressFBWarnings({"DM_DEFAULT_ENCODING", "DMI_HARDCODED_ABSOLUTE_FILENAME"})
public class ImpressoraFiscalSweda extends ImpressoraFiscal {

    public static final String MASCARA_DATA = ElginTefTransacao.IIiiIiiIIiIi("");
    public static final String MASCARA_DATA_HORA = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
    private CONVECF Sweda;
    private byte[] buffer;
    private int tamBuffer;
    private int casasDecimaisPrecoUnitario;
    private LocalDateTime dataHoraSB;
    private String letraMFADicional;
    private boolean arredonda;
    private byte[] bufferTotalCupom;

    /**
     * Esse método trata mensagens de erros que poderão ser técnicas ou erros
     * de comunicação ou situações não previstas pelo aplicativo.
     *
     * @param retorno Retorno do Status da impressora.
     * @return Verdadeiro se não ocorreu erro.
     */
    private boolean trataRetorno(final int retorno) {
        mensagemErro = null;
        switch (retorno) {
            case 0:
                mensagemErro = ElginTefTransacao.IIiiIiiIIiIi("");
                break;
            case -1:
                mensagemErro = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
                break;
            case -2:
                mensagemErro = ElginTefTransacao.IIiiIiiIIiIi("");
                break;
        }

        if ((this.mensagemErro == null) && (retorno != 1)) {
            final int[] status1 = new int[1];
            final int[] status2 = new int[1];
            final int[] status3 = new int[1];
            int[] status4 = new int[1];
            this.Sweda.ECF_RetornoImpressoraMFD(status1,
                                                status2,
                                                status3,
                                                status4);

            int codigoErro = status4[0];

            if (codigoErro == 66) {
                codigoErro = 0;
            }

            if (codigoErro > 0) {
                final INIFile config = new INIFile(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

                this.mensagemErro
                        = Integer.toString(codigoErro)
                        + ElginTefTransacao.IIiiIiiIIiIi("")
                        + config.getStringProperty(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                   Integer.toString(codigoErro));
            }
        }

        if (this.mensagemErro == null) {
            return true;
        }
        this.getPdvControl().getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""),
                                              this.mensagemErro);

        this.mensagemErro = VersaoPafEcfAutorizada.IIiiIiiIIiIi("") + this.mensagemErro;
        return false;
    }

    @Override
    public boolean podeVenderCom3CasasPrecoUnitario() {
        return this.casasDecimaisPrecoUnitario == 2 + 1;
    }

    /**
     * Esse método inicializa o driver da impressora fiscal da ECF SWEDA.
     *
     * @param fabricanteECF Fabricante da ECF.
     * @param lerConfiguracaoECF Sinaliza se o método deve ler a configuração da ECF.
     * @param lerTotalizadores Sinaliza se o método deve ler os totalizadores da ECF.
     * @param modeloValidado Sinaliza se deve validar a configuração da ECF.
     * @param desconectaECF Não utilizado.
     * @return Um valor verdadeiro se conseguir inicializar.
     */
    @Override
    public boolean inicializa(final String fabricanteECF,
                              final boolean lerConfiguracaoECF,
                              final boolean lerTotalizadores,
                              final boolean modeloValidado,
                              final boolean desconectaECF) {
        this.getPdvControl().getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""),
                                              VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

        this.tamBuffer = 2048;
        this.buffer = new byte[this.tamBuffer];
        this.bufferTotalCupom = new byte[620];

        this.Sweda = CONVECF.INSTANCE;
        this.Sweda.ECF_LigaDesligaJanelas(ElginTefTransacao.IIiiIiiIIiIi(""), VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

        this.Sweda.ECF_Registry_Path("");

        this.Sweda.ECF_AbrePortaSerial();

        if (!this.trataRetorno(this.Sweda.ECF_VerificaImpressoraLigada())) {
            return false;
        }

        this.Sweda.ECF_CfgRedZAutomatico(ElginTefTransacao.IIiiIiiIIiIi(""));

        if (lerConfiguracaoECF) {
            byte[] data = new byte[20];
            byte[] letraMFAdicional = new byte[6];

            this.Sweda.ECF_DataHoraGravacaoUsuarioSWBasicoMFAdicional(data,
                                                                      this.buffer,
                                                                      letraMFAdicional);

            this.dataHoraSB = DataHoraFactory.string2LocalDateTime(this.getBufferString(20),
                                                                   VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            this.letraMFADicional = new String(letraMFAdicional).trim();

            String valoresAliquotas = "";
            String valoresTotalizadoresNaoFiscais = "";
            String valoresRelatoriosGerenciais = "";
            String valoresFormasPagamento = "";

            this.Sweda.ECF_CasasDecimaisProgramada(this.buffer,
                                                   new byte[2]);
            this.casasDecimaisPrecoUnitario = Util.string2int(this.getBufferString(1 + 1));
            if (this.casasDecimaisPrecoUnitario == 2 + 1) {
                this.casasDecimaisPrecoUnitario = 2 + 1;
            } else {
                this.casasDecimaisPrecoUnitario = 2;
            }

            this.Sweda.ECF_VerificaTruncamento(this.buffer);
            this.arredonda = Util.string2int(this.getBufferString(2)) == 0;

            if (this.trataRetorno(this.Sweda.ECF_LerAliquotasComIndice(this.buffer))) {
                valoresAliquotas = this.getBufferString(300);

                if (!valoresAliquotas.isEmpty()) {
                    final String[] aliquotas = valoresAliquotas.split(ElginTefTransacao.IIiiIiiIIiIi(""));

                    for (int i = 0; i < aliquotas.length; i++) {
                        final String aliquota = aliquotas[i].substring(0,
                                                                       0x1e & 0x66);

                        valoresAliquotas = aliquota.substring(0,
                                                               1);

                        if (valoresAliquotas.startsWith(VersaoPafEcfAutorizada.IIiiIiiIIiIi("")) || valoresAliquotas.startsWith(ElginTefTransacao.IIiiIiiIIiIi(""))) {
                            this.mapaAliquotas.put(valoresAliquotas + aliquota.substring(2),
                                                   Integer.toString(i + 1));
                            this.mapaAliquotas.put(Integer.toString(i + 1),
                                                   valoresAliquotas);

                            this.numeroAliquotasLidas += 1;
                        }
                    }
                }
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                       ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                       ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));
                this.mapaAliquotas.put(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                          ElginTefTransacao.IIiiIiiIIiIi(""));

                if (this.trataRetorno(this.Sweda.ECF_VerificaFormasPagamentoMFD(this.buffer))) {
                    valoresFormasPagamento = this.getBufferString(919);

                    if (!valoresFormasPagamento.isEmpty()) {
                        final String[] formasPagamento = valoresFormasPagamento.split(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

                        for (int i = 0; i < formasPagamento.length; i++) {
                            final String finalizador = Util.stringLeft(formasPagamento[i], 16).trim();
                            if (!finalizador.isEmpty()) {
                                this.getMapaFinalizadores().put(i + 1,
                                                                finalizador);
                            }
                        }
                    }
                }

                if (!lerTotalizadores) {
                    return true;
                }

                if (this.trataRetorno(this.Sweda.ECF_VerificaRelatorioGerencialMFD(this.buffer))) {
                    valoresRelatoriosGerenciais = this.getBufferString(700);

                    if (!valoresRelatoriosGerenciais.isEmpty()) {
                        final String[] relatoriosGerenciais = valoresRelatoriosGerenciais.split(ElginTefTransacao.IIiiIiiIIiIi(""));

                        for (int i = 0; i < relatoriosGerenciais.length; i++) {
                            final String relatorioGerencial = relatoriosGerenciais[i].substring(1 + 3).trim();
                            if (!relatorioGerencial.isEmpty()) {
                                this.getMapaRelatoriosGerenciais().put(i + 1,
                                                                       relatorioGerencial);
                            }
                        }
                    }
                }

                if (this.trataRetorno(this.Sweda.ECF_VerificaTotalizadoresNaoFiscaisEx(this.buffer))) {
                    valoresTotalizadoresNaoFiscais = this.getBufferString(300);

                    if (!valoresTotalizadoresNaoFiscais.isEmpty()) {
                        final String[] totalizadoresNaoFiscais = valoresTotalizadoresNaoFiscais.split(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
                        for (int i = 0; i < totalizadoresNaoFiscais.length; i++) {
                            final String totalizadorNaoFiscal = totalizadoresNaoFiscais[i].trim();
                            if (!totalizadorNaoFiscal.isEmpty()) {
                                this.getMapaTotalizadoresNaoFiscais().put(i + 1,
                                                                          totalizadorNaoFiscal);
                            }
                        }
                    }
                }

                if (modeloValidado) {
                     return this.validaConfiguracaoImpressoraFiscal(false,
                                                                    !valoresRelatoriosGerenciais.isEmpty(),
                                                                    !valoresTotalizadoresNaoFiscais.isEmpty());
                }

                return true;
            }
        }

        return true;
    }

    /**
     * Encerrar o serviço da impressora fiscal no PDV.
     */
    @Override
    public void finaliza() {
        this.Sweda.ECF_FechaPortaSerial();
    }

    @Override
    public boolean imprimeLeituraX() {
        return this.trataRetorno(this.Sweda.ECF_LeituraX());
    }

    @Override
    public boolean imprimeReducaoZ() {
        return this.trataRetorno(this.Sweda.ECF_FechamentoDoDia());
    }

    @Override
    public boolean abreCupomFiscal() {
        final OperacaoContexto operacao = getPdvControl().getOperacaoContexto();

        this.marcaAberturaCupomFiscal(true);
        this.inicializaTotalizadoresCupomFiscal();

        final DadosCliente clienteOuConsumidorIdentificado = this.getClienteOuConsumidorIdentificado(operacao);
        final boolean ret = this.trataRetorno(this.Sweda.ECF_AbreCupomMFD(clienteOuConsumidorIdentificado.getDocumento(),
                                                                          clienteOuConsumidorIdentificado.getNome(),
                                                                          clienteOuConsumidorIdentificado.getEndereco()));

        this.marcaAberturaCupomFiscal(false);

        return ret;
    }

    @Override
    public boolean abreCupomNaoFiscal() {
        return this.trataRetorno(this.Sweda.ECF_AbreRecebimentoNaoFiscalMFD("", "", ""));
    }

    /**
     *
     * @param item Não utilizado.
     * @param valorTotal Valor do item.
     * @param totalizadorItem Totalizador utilizado.
     * @return Verdadeiro se conseguiu executar com sucesso.
     */
    @Override
    public boolean registraItemNaoFiscal(final String item,
                                         final BigDecimal valorTotal,
                                         final String totalizadorItem) {
        return this.trataRetorno(this.Sweda.ECF_EfetuaRecebimentoNaoFiscalMFD(totalizadorItem,
                                                                              this.decimalFormat[1 + 1].format(valorTotal)));
    }

    /**
     * Metodo que executa a venda do item no PDV para a impressora fiscal.
     *
     * @param detalheItem Detalhe do item.
     * @return Um valor true se conseguir efetuar a venda.
     */
    @Override
    public boolean vendeItem(final DetalheItem detalheItem) {
        final Item item = detalheItem.getItem();
        final ProdutoPdv produto = detalheItem.getProduto();

        final String aliquota = this.getCodigoTotalizadorImposto(produto);

        if (aliquota != null) {
            final String descricao = Util.stringLeft(detalheItem.getDescricao(), 201);
            final BigDecimal quantidade = item.getQuantidade();
            final BigDecimal precoUnitario = produto.getPreco();
            final BigDecimal desconto = item.getDescontoItemMaisPromocao();
            final BigDecimal acrescimo = item.getAcrescimoItem();

            final String quantidadeFormatada = this.decimalFormat[2 + 1].format(quantidade);
            final String precoUnitarioFormatado
                    = this.decimalFormat[2 + 1].format(precoUnitario);

            final String descontoFormatado = this.decimalFormat[1 + 1].format(desconto);
            final String acrescimoFormatado = this.decimalFormat[1 + 1].format(acrescimo);
            final String codigo = produto.getCodigoVendavel(this.getPdvControl());

            final boolean ret = this.trataRetorno(
                        this.Sweda.ECF_VendeItemDepartamento(codigo,
                                                             Util.removerAcentosPdv(descricao),
                                                             Util.zeroEsquerda(aliquota,
                                                                               1 + 1),
                                                             precoUnitarioFormatado,
                                                             quantidadeFormatada,
                                                             acrescimoFormatado,
                                                             descontoFormatado,
                                                             ElginTefTransacao.IIiiIiiIIiIi(""),
                                                             Util.left(produto.getUnidade(),
                                                                       1 + 1)));
            if (ret) {
                this.atualizaTotalizadoresCupomFiscal();
                return true;
            }

        }

        return false;
    }

    /**
     * Cancela o cupom fiscal que está aberto.
     *
     * @return Verdadeiro se conseguiu cancelar o cupom.
     */
    @Override
    public boolean cancelaCupomFiscalAberto() {
        return this.trataRetorno(this.Sweda.ECF_CancelaCupom());
    }

    /**
     * Cancela o cupom fiscal que já foi fechado.
     *
     * @return Verdadeiro se conseguiu cancelar o cupom.
     */
    @Override
    public boolean cancelaCupomFiscalFechado() {
        return this.cancelaCupomFiscalAberto();
    }

    /**
     * Subtotaliza o cupom fiscal.
     *
     * @param operacao Objeto de operação.
     * @return Verdadeiro se conseguiu subtotalizar.
     */
    @Override
    public boolean subtotalizaCupomFiscal(final OperacaoContexto operacao) {
        String tipo = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");

        final BigDecimal valorTotalAcrescimo = operacao.getTotalizadores().getTotalAcrescimosSubtotal();
        final BigDecimal valorTotalDesconto = operacao.getTotalizadores().getTotalDescontosSubtotal();

        if (valorTotalAcrescimo.compareTo(BigDecimal.ZERO) > 0 && valorTotalDesconto.compareTo(BigDecimal.ZERO) == 0) {
            tipo = ElginTefTransacao.IIiiIiiIIiIi("");
        }

        if (valorTotalAcrescimo.compareTo(BigDecimal.ZERO) == 0 && valorTotalDesconto.compareTo(BigDecimal.ZERO) > 0) {
            tipo = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
        }
        return this.trataRetorno(this.Sweda.ECF_IniciaFechamentoCupomMFD(tipo,
                                                                         ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                         this.decimalFormat[1 + 1].format(valorTotalAcrescimo),
                                                                         this.decimalFormat[1 + 1].format(valorTotalDesconto)));
    }

    /**
     * Efetua o pagamento no cupom fiscal.
     *
     * @param pedirConfirmacao Não utilizado.
     * @param detalhePagamento Detalhe do pagamento.
     * @return Verdadeiro se conseguiu pagar o cupom.
     */
    @Override
    public boolean efetuaPagamento(final boolean pedirConfirmacao,
                                   final DetalhePagamento detalhePagamento) {
        final String formaPagamento = this.getMapaFinalizadores().get(detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal());

        return this.trataRetorno(this.Sweda.ECF_EfetuaFormaPagamentoMFD(formaPagamento,
                                                                        this.decimalFormat[1 + 1].format(detalhePagamento.getValorLancado()),
                                                                        VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                        detalhePagamento.getComplemento()));
    }

    /**
     * Fecha o cupom fiscal.
     *
     * @param operacao Objeto de operação.
     * @return Verdadeiro se conseguiu fechar o cupom.
     */
    @Override
    public boolean fechaCupomFiscal(final OperacaoContexto operacao) {
        return this.trataRetorno(
                this.Sweda.ECF_TerminaFechamentoCupom(this.getMensagemCupom((new MensagemCupomFiscal()).getMensagemCupomFiscal())));
    }

    private String getMensagemCupom(final String[] mensagemCupom) {
        String mensagem = "";
        int posicao = 0;

        // no máximo 8 linhas, até a primeira nula; separador entre as linhas
        for (int i = 0; i < 8; i++) {
            if (mensagemCupom[i] == null) {
                break;
            }

            posicao++;
            if (posicao > 1) {
                mensagem += ElginTefTransacao.IIiiIiiIIiIi("");
            }
            mensagem += mensagemCupom[i];
        }

        return this.trataFonte(mensagem);
    }

    @Override
    public String trataFonte(final String texto) {
        return texto.replace(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                             ElginTefTransacao.IIiiIiiIIiIi(""))
                .replace(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                         ElginTefTransacao.IIiiIiiIIiIi(""));
    }

    /**
     * Avança papel na impressora.
     *
     * @return Verdadeiro se conseguiu avançar o papel na impressora.
     */
    @Override
    public boolean avancaPapel() {
        return true;
    }

    /**
     * Obtem o número da série da ECF <b>(ECF_NumeroSerieMFD)</b>.
     *
     * @return Número da série da ECF.
     */
    @Override
    public String getNumeroSerie() {
        String retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroSerieMFD(this.buffer))) {
            retorno = this.getBufferString(20);
        } else {
            retorno = null;
        }

        return retorno;
    }

    /**
     * Obtem o número do caixa da ECF <b>(ECF_NumeroCaixa)</b>.
     *
     * @return Número da ECF.
     */
    @Override
    public Integer getNumeroEquipamento() {
        Integer retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroCaixa(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(0x55 & 0x26));
        } else {
            retorno = -1;
        }

        return retorno;
    }

    /**
     * Obtem a data de movimento da ECF <b>(ECF_DataMovimento)</b>.
     *
     * @return Data de movimento da ECF.
     */
    @Override
    public LocalDate getDataMovimento() {
        LocalDate retorno;
        if (this.trataRetorno(this.Sweda.ECF_DataMovimento(this.buffer))) {
            final String dataMovimento = this.getBufferString(6);
            if (dataMovimento.equals(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                retorno = this.getDataHora().toLocalDate();
            } else {
                retorno = DataHoraFactory.string2LocalDate(dataMovimento, ElginTefTransacao.IIiiIiiIIiIi(""));
            }
        } else {
            retorno = null;
        }

        return retorno;
    }

    /**
     * Obtem a data e hora da ECF <b>(ECF_DataHoraImpressora)</b>.
     *
     * @return Data e Hora da ECF.
     */
    @Override
    public LocalDateTime getDataHora() {
        LocalDateTime retorno;

        final byte[] data = new byte[6];
        final byte[] hora = new byte[6];

        if (this.trataRetorno(this.Sweda.ECF_DataHoraImpressora(data, hora))) {
            retorno = DataHoraFactory.string2LocalDateTime(new String(data) + new String(hora),
                                                           VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
        } else {
            retorno = null;
        }

        return retorno;
    }

    /**
     * Obtem o Grande Total da ECF <b>(ECF_GrandeTotal)</b>.
     *
     * @return Valor do Grande Total da ECF.
     */
    @Override
    public BigDecimal getGrandeTotal() {
        BigDecimal retorno;
        if (this.trataRetorno(this.Sweda.ECF_GrandeTotal(this.buffer))) {
            retorno = Util.string2BigDecimal(this.getBufferString(18),
                                             18,
                                             2);
        } else {
            retorno = BigDecimal.ZERO;
        }

        return retorno;
    }

    /**
     * Imprime o cheque na ECF.
     *
     * @param valor Valor do cheque.
     * @param dataEmissao Data de emissão.
     * @param cidade Cidade.
     * @param favorecido Favorecido.
     * @param complemento Complemento.
     * @param horario Horário.
     * @return Verdadeiro se conseguiu imprimir o cheque.
     */
    @Override
    public boolean imprimeCheque(final BigDecimal valor,
                                 final LocalDate dataEmissao,
                                 final String cidade,
                                 final String favorecido,
                                 final String complemento,
                                 final String horario) {
        final String valorCheque = Util.formataNumero(valor, ElginTefTransacao.IIiiIiiIIiIi(""), 2);
        final String dataEmissaoFormatada = Util.formataDataHora(dataEmissao, VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

        return this.trataRetorno(this.Sweda.ECF_ImprimeChequeMFD(cidade,
                                                                 valorCheque,
                                                                 favorecido,
                                                                 complemento,
                                                                 dataEmissaoFormatada,
                                                                 horario,
                                                                 ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                 VersaoPafEcfAutorizada.IIiiIiiIIiIi("")));
    }

    /**
     * Inicia uma leitura de um CMC7 em uma impressora fiscal com leitor de CMC/7.
     *
     * @return String contendo o CMC/7 ou nulo se ocorreu um erro.
     */
    @Override
    public String iniciaLeituraCMC7() {
        String retorno;

        if (this.trataRetorno(this.Sweda.ECF_LeituraChequeMFD(this.buffer))) {
            retorno = this.getBufferString(36);
        } else {
            retorno = null;
        }

        return retorno;
    }

    /**
     * Expulsa o cheque na ECF.
     */
    @Override
    public void expulsaCheque() {
    }

    /**
     * Obtem o COO da ECF <b>(ECF_NumeroCupom)</b>.
     *
     * @param incrementa Se igual a 1, retorna o próximo COO.
     * @return Valor do COO.
     */
    @Override
    public int getCOO(final int incrementa) {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroCupom(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(6));
            if (incrementa == 1) {
                retorno++;
            }
        } else {
            retorno = 0;
        }

        return retorno;
    }

    /**
     * Obtem o valor total do cupom <b>(ECF_SubTotal)</b>.
     *
     * @return Valor total do cupom ou nulo se ocorreu um erro.
     */
    @Override
    public BigDecimal getValorCupom() {
        BigDecimal retorno;
        if (this.trataRetorno(this.Sweda.ECF_SubTotal(this.buffer))) {
            retorno = Util.string2BigDecimal(this.getBufferString(14),
                                             14,
                                             2);
        } else {
            retorno = null;
        }

        return retorno;
    }

    /**
     * Abre um Cupom Vinculado.
     *
     * @param detalhePagamento Detalhe do pagamento.
     * @return Verdadeiro se conseguiu abrir o cupom vinculado.
     */
    @Override
    public boolean abreCupomVinculado(final DetalhePagamento detalhePagamento) {
        final String valorComprovante = this.decimalFormat[1 + 1].format(detalhePagamento.getValorLancado());
        final String finalizador = this.getMapaFinalizadores().get(detalhePagamento.getFinalizador().getFinalizadorImpressoraFiscal());

        return this.trataRetorno(this.Sweda.ECF_AbreComprovanteNaoFiscalVinculadoMFD(finalizador,
                                                                                     valorComprovante,
                                                                                     "",
                                                                                     "",
                                                                                     "",
                                                                                     ""));
    }

    /**
     * Usa o cupom vinculado.
     *
     * @param texto Texto.
     * @return Verdadeiro se conseguiu usar o cupom vinculado.
     */
    @Override
    public boolean usaCupomVinculado(final String texto) {
        return this.trataRetorno(this.Sweda.ECF_UsaComprovanteNaoFiscalVinculado(texto));
    }

    /**
     * Fecha o cupom vinculado.
     *
     * @return Verdadeiro se conseguiu fechar o cupom vinculado.
     */
    @Override
    public boolean fechaCupomVinculado() {
        return this.trataRetorno(this.Sweda.ECF_FechaComprovanteNaoFiscalVinculado());
    }

    /**
     * Abre um Relatório Gerencial.
     *
     * @param relatorioGerencial Relatório gerencial.
     * @return Verdadeiro se conseguiu abrir o relatório gerencial.
     */
    @Override
    public boolean abreRelatorioGerencial(final String relatorioGerencial) {
        return this.trataRetorno(this.Sweda.ECF_AbreRelatorioGerencialMFD(relatorioGerencial));
    }

    /**
     * Usa o Relatório Gerencial.
     *
     * @param texto Texto.
     * @return Verdadeiro se conseguiu usar o Relatório Gerencial.
     */
    @Override
    public boolean usaRelatorioGerencial(final String texto) {
        return this.trataRetorno(this.Sweda.ECF_UsaRelatorioGerencialMFD(texto));
    }

    /**
     * Fecha o Relatório Gerencial.
     *
     * @return Verdadeiro se conseguiu fechar o Relatório Gerencial.
     */
    @Override
    public boolean fechaRelatorioGerencial() {
        return this.trataRetorno(this.Sweda.ECF_FechaRelatorioGerencial());
    }

    /**
     * Ativa o corte de papel na ECF.
     *
     * @return Verdadeiro se ativou o corte de papel na ECF.
     */
    @Override
    public boolean cortaPapel() {
        final int ativa = 1;
        this.Sweda.ECF_AtivaDesativaCorteProximoMFD(ativa);

        return ativa != 0;
    }

    /**
     * Indica se existe um cupom vinculado pendente na ECF.
     *
     * @return Verdadeiro se existe um cupom vinculado pendente na ECF.
     */
    @Override
    public boolean getCupomVinculadoPendente() {
        return false;
    }

    /**
     * Não altera o log na ECF.
     *
     * @param trace Não utilizado.
     * @return Sempre verdadeiro.
     */
    @Override
    public boolean ativaLog(final boolean trace) {
        return true;
    }

    /**
     * Fecha o cupom não fiscal.
     *
     * @param operacao Objeto de operação.
     * @return Verdadeiro se conseguiu fechar o cupom não fiscal.
     */
    @Override
    public boolean fechaCupomNaoFiscal(final OperacaoContexto operacao) {
        return this
                .trataRetorno(this.Sweda.ECF_TerminaFechamentoCupom(this.getMensagemCupom((new MensagemCupomNaoFiscal()).getMensagem())));
    }

    /**
     * Indica se a ECF permite vários itens não fiscais.
     *
     * @return Verdadeiro se a ECF permite vários itens não fiscais.
     */
    @Override
    public boolean permiteVariosItensNaoFiscais() {
        return false;
    }

    /**
     * Subtotaliza o Cupom não fiscal na ECF.
     *
     * @param operacao Objeto de operação.
     * @return Verdadeiro se a ECF subtotalizou o Cupom não fiscal.
     */
    @Override
    public boolean subtotalizaCupomNaoFiscal(final OperacaoContexto operacao) {
        String tipo = ElginTefTransacao.IIiiIiiIIiIi("");

        final BigDecimal valorTotalAcrescimo = operacao.getTotalizadores().getTotalAcrescimosSubtotal();
        final BigDecimal valorTotalDesconto = operacao.getTotalizadores().getTotalDescontosSubtotal();

        if (valorTotalAcrescimo.compareTo(BigDecimal.ZERO) > 0 && valorTotalDesconto.compareTo(BigDecimal.ZERO) == 0) {
            tipo = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
        }

        if (valorTotalAcrescimo.compareTo(BigDecimal.ZERO) == 0 && valorTotalDesconto.compareTo(BigDecimal.ZERO) > 0) {
            tipo = ElginTefTransacao.IIiiIiiIIiIi("");
        }

        return this.trataRetorno(this.Sweda.ECF_IniciaFechamentoRecebimentoNaoFiscalMFD(tipo,
                                                                                        VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                                        this.decimalFormat[1 + 1].format(valorTotalAcrescimo),
                                                                                        this.decimalFormat[1 + 1].format(valorTotalDesconto)));
    }

    /**
     * Cancela o item.
     *
     * @param detalheItem Detalhe do item.
     * @return Verdadeiro se a ECF cancelou o item.
     */
    @Override
    public boolean cancelaItem(final DetalheItem detalheItem) {
        if (this.trataRetorno(this.Sweda.ECF_CancelaItemGenerico(Integer.toString(detalheItem.getItem().getItemEcf().intValue())))) {
            this.atualizaTotalizadoresCupomFiscal();
            return true;
        }

        return false;
    }

    /**
     * Obtem o Tipo de Documento que está aberto na ECF.
     *
     * @return O Tipo de Documento que está aberto na ECF.
     */
    @Override
    public int getTipoDocumentoAberto() {
        int tipo;
        if (this.trataRetorno(this.Sweda.ECF_StatusCupomFiscal(this.buffer))) {
            if (this.getBufferString(1).startsWith(ElginTefTransacao.IIiiIiiIIiIi(""))) {
                tipo = 1;
            } else if (this.trataRetorno(this.Sweda.ECF_StatusComprovanteNaoFiscalNaoVinculado(this.buffer))) {
                if (this.getBufferString(1).startsWith(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                    tipo = 6 - 4;
                } else if (this.trataRetorno(this.Sweda.ECF_StatusComprovanteNaoFiscalVinculado(this.buffer))) {
                    if (this.getBufferString(1).startsWith(ElginTefTransacao.IIiiIiiIIiIi(""))) {
                        tipo = 7 - 4;
                    } else if (this.trataRetorno(this.Sweda.ECF_StatusRelatorioGerencial(this.buffer))) {
                        if (this.getBufferString(8 - 7).startsWith(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                            tipo = 7 - 3;
                        } else {
                            tipo = 0;
                        }
                    } else {
                        tipo = 0;
                    }
                } else {
                    tipo = 0;
                }
            } else {
                tipo = 0;
            }
        } else {
            tipo = 0;
        }

        return tipo;
    }

    /**
     * Cancela o cupom não-fiscal aberto.
     *
     * @return Verdadeiro se a ECF cancelou o cupom não-fiscal.
     */
    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        return this.trataRetorno(this.Sweda.ECF_CancelaRecebimentoNaoFiscalMFD("", "", ""));
    }

    /**
     * Abre o dia na ECF.
     *
     * @return Verdadeiro se a ECF abriu o dia.
     */
    @Override
    public boolean abreDia() {
        final String valor = Util.formataNumero(BigDecimal.ZERO, ElginTefTransacao.IIiiIiiIIiIi(""), 6 - 4);
        final int coo = this.getCOO(1);
        this.setValor(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), coo);
        return this.trataRetorno(this.Sweda.ECF_AberturaDoDia(valor, ""));
    }

    /**
     * Executa a autenticação na ECF.
     *
     * @param texto Não utilizado.
     * @return Verdadeiro se a ECF autenticou.
     */
    @Override
    public boolean autenticar(final String texto) {
        return this.trataRetorno(this.Sweda.ECF_Autenticacao());
    }

    /**
     * Cancela o cupom vinculado já fechado.
     *
     * @param cupomVinculado Valor do Cupom Vinculado não está sendo usado.
     * @return Verdadeiro se a ECF cancelou o cupom vinculado já fechado.
     */
    @Override
    public boolean cancelaCupomVinculadoFechado(final CupomVinculado cupomVinculado) {
        boolean ret = false;

        if (this.trataRetorno(this.Sweda.ECF_EstornoNaoFiscalVinculadoMFD("", "", ""))) {
            if (this.trataRetorno(this.Sweda.ECF_FechaComprovanteNaoFiscalVinculado())) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Beep não é executado nesta ECF.
     *
     * @param ativo Não utilizado.
     * @return Sempre verdadeiro.
     */
    @Override
    public boolean beep(final boolean ativo) {
        return true;
    }

    /**
     * Abre a gaveta de dinheiro da ECF.
     *
     * @return Verdadeiro se a ECF acionou a gaveta.
     */
    @Override
    public boolean abreGaveta() {
        return this.trataRetorno(this.Sweda.ECF_AcionaGaveta());
    }

    /**
     * Indica se a gaveta de dinheiro da ECF está aberta.
     *
     * @return Verdadeiro se a gaveta de dinheiro da ECF está aberta.
     */
    @Override
    public boolean getGavetaAberta() {
        final int[] gaveta = new int[1];
        this.trataRetorno(this.Sweda.ECF_VerificaEstadoGaveta(gaveta));
        return gaveta[0] == 0;
    }

    /**
     * Imprime a Memória Fiscal da ECF para usar a Data Inicial e Final.
     *
     * @param inicio Data Inicial.
     * @param fim Data Final.
     * @param simplificada Indica se a leitura é simplificada.
     * @return Verdadeiro se a ECF imprimiu a Memória Fiscal da ECF.
     */
    @Override
    public boolean imprimeMemoriaFiscalPorData(final LocalDate inicio,
                                               final LocalDate fim,
                                               final boolean simplificada) {
        return this.trataRetorno(this.Sweda.ECF_LeituraMemoriaFiscalDataMFD(Util.formataDataHora(inicio, ElginTefTransacao.IIiiIiiIIiIi("")),
                                                                            Util.formataDataHora(fim, VersaoPafEcfAutorizada.IIiiIiiIIiIi("")),
                                                                            simplificada ? ElginTefTransacao.IIiiIiiIIiIi("") : VersaoPafEcfAutorizada.IIiiIiiIIiIi("")));
    }

    /**
     * Imprime a Memória Fiscal da ECF para usar a Redução Inicial e Final.
     *
     * @param cupomInicial Redução Inicial.
     * @param cupomFinal Redução Final.
     * @param simplificada Indica se a leitura é simplificada.
     * @return Verdadeiro se a ECF imprimiu a Memória Fiscal da ECF.
     */
    @Override
    public boolean imprimeMemoriaFiscalPorReducao(final int cupomInicial,
                                                  final int cupomFinal,
                                                  final boolean simplificada) {
        return this.trataRetorno(this.Sweda.ECF_LeituraMemoriaFiscalReducaoMFD(String.valueOf(cupomInicial),
                                                                               String.valueOf(cupomFinal),
                                                                               simplificada ? ElginTefTransacao.IIiiIiiIIiIi("") : VersaoPafEcfAutorizada.IIiiIiiIIiIi("")));
    }

    /**
     * Lê a MFD na ECF.
     *
     * @param inicio Data Inicial.
     * @param fim Data Final.
     * @param arquivo Nome do arquivo a ser gerado.
     * @return Verdadeiro se a ECF leu a MFD.
     */
    @Override
    public boolean leMFDPorData(final LocalDate inicio,
                                final LocalDate fim,
                                final String arquivo) {
        final String parametro = Integer.toString(this.getNumeroProprietario());
        final String dataInicio = Util.formataDataHora(inicio, ElginTefTransacao.IIiiIiiIIiIi(""));
        final String dataFim = Util.formataDataHora(fim, VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

        if (this.trataRetorno(this.Sweda.ECF_DownloadMFD(ElginTefTransacao.IIiiIiiIIiIi(""),
                                                         VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                         dataInicio,
                                                         dataFim,
                                                         parametro))) {
            return this.trataRetorno(this.Sweda.ECF_FormatoDadosMFD(ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                    arquivo,
                                                                    VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                    ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                    dataInicio,
                                                                    dataFim,
                                                                    parametro));
        }

        return false;
    }

    /**
     * Lê a MFD na ECF.
     *
     * @param cupomInicial COO Inicial.
     * @param cupomFinal COO Final.
     * @param data Não utilizada.
     * @param arquivo Nome do arquivo a ser gerado.
     * @return Verdadeiro se a ECF leu a MFD.
     */
    @Override
    public boolean leMFDPorCOO(final int cupomInicial,
                               final int cupomFinal,
                               final LocalDate data,
                               final String arquivo) {
        final String parametro = Integer.toString(this.getNumeroProprietario());
        final String inicio = String.valueOf(cupomInicial);
        final String fim = String.valueOf(cupomFinal);

        if (this.trataRetorno(this.Sweda.ECF_DownloadMFD(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                         ElginTefTransacao.IIiiIiiIIiIi(""),
                                                         inicio,
                                                         fim,
                                                         parametro))) {
            return this.trataRetorno(this.Sweda.ECF_FormatoDadosMFD(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                    arquivo,
                                                                    ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                    VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                    inicio,
                                                                    fim,
                                                                    parametro));
        }

        return false;
    }

    /**
     * Lê a Memória Fiscal na ECF.
     *
     * @param inicio Data Inicial.
     * @param fim Data Final.
     * @param simplificada Indica se deve gerar o arquivo simplificado.
     * @param arquivo Nome do arquivo a ser gerado.
     * @return Verdadeiro se a ECF leu a Memória Fiscal.
     */
    @Override
    public boolean leMemoriaFiscalPorData(final LocalDate inicio,
                                          final LocalDate fim,
                                          final boolean simplificada,
                                          final String arquivo) {
        final String dataInicio = Util.formataDataHora(inicio, ElginTefTransacao.IIiiIiiIIiIi(""));
        final String dataFim = Util.formataDataHora(fim, VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

        if (this.trataRetorno(this.Sweda.ECF_LeituraMemoriaFiscalSerialDataMFD(dataInicio,
                                                                               dataFim,
                                                                               simplificada ? ElginTefTransacao.IIiiIiiIIiIi("") : VersaoPafEcfAutorizada.IIiiIiiIIiIi("")))) {
            Util.renomearArquivo(new File(ElginTefTransacao.IIiiIiiIIiIi("")), new File(arquivo));

            return true;
        }

        return false;
    }

    /**
     * Lê a Memória Fiscal na ECF.
     *
     * @param cupomInicial Redução Inicial.
     * @param cupomFinal Redução Final.
     * @param simplificada Indica se deve gerar o arquivo simplificado.
     * @param arquivo Nome do arquivo a ser gerado.
     * @return Verdadeiro se a ECF leu a Memória Fiscal.
     */
    @Override
    public boolean leMemoriaFiscalPorReducao(final int cupomInicial,
                                             final int cupomFinal,
                                             final boolean simplificada,
                                             final String arquivo) {
        final String inicio = String.valueOf(cupomInicial);
        final String fim = String.valueOf(cupomFinal);

        if (this.trataRetorno(this.Sweda.ECF_LeituraMemoriaFiscalSerialReducaoMFD(inicio,
                                                                                  fim,
                                                                                  simplificada ? VersaoPafEcfAutorizada.IIiiIiiIIiIi("") : ElginTefTransacao.IIiiIiiIIiIi("")))) {
            Util.renomearArquivo(new File(VersaoPafEcfAutorizada.IIiiIiiIIiIi("")), new File(arquivo));
            return true;
        }

        return false;
    }

    /**
     * Obtem os dados da Redução Z da ECF.
     *
     * @return ReducaoZ com os dados da ECF.
     */
    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        ReducaoZPdv reducao = null;
        final LocalDateTime ultimaReducaoZ = this.getDataHoraUltimaReducaoZ();
        if (this.trataRetorno(this.Sweda.ECF_DadosUltimaReducaoMFD(this.buffer))) {
            this.getPdvControl().getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""),
                                                  VersaoPafEcfAutorizada.IIiiIiiIIiIi("") + this.getBufferString(1278));

            final String[] campos = this.getBufferString(1278).split(ElginTefTransacao.IIiiIiiIIiIi(""));

            final int cro = Util.string2int(campos[1]);
            final int crz = Util.string2int(campos[2]);
            final int cooInicial = this.getCooInicialBaseDados(this.getPdvControl().getEcfNumeroSerie());
            final int cooFinal = Util.string2int(campos[9 - 6]);

            final BigDecimal grandeTotalFinal = Util.string2BigDecimal(campos[15],
                                                                       18,
                                                                       2);
            final String aliquotaTributada = campos[45 - 29];
            final BigDecimal isentoICMS = Util.string2BigDecimal(campos[17],
                                                                 14,
                                                                 2);
            final BigDecimal naoTributadoICMS = Util.string2BigDecimal(campos[18],
                                                                       14,
                                                                       2);
            final BigDecimal substituicaoICMS = Util.string2BigDecimal(campos[19],
                                                                       14,
                                                                       2);
            final BigDecimal isentoISS = Util.string2BigDecimal(campos[20],
                                                                14,
                                                                2);
            final BigDecimal naoTributadoISS = Util.string2BigDecimal(campos[21],
                                                                      14,
                                                                      2);
            final BigDecimal substituicaoISS = Util.string2BigDecimal(campos[22],
                                                                      14,
                                                                      2);
            final BigDecimal descontoICMS = Util.string2BigDecimal(campos[23],
                                                                   14,
                                                                   2);
            final BigDecimal descontoISS = Util.string2BigDecimal(campos[24],
                                                                  14,
                                                                  2);
            final BigDecimal acrescimoICMS = Util.string2BigDecimal(campos[25],
                                                                    14,
                                                                    2);
            final BigDecimal acrescimoISS = Util.string2BigDecimal(campos[26],
                                                                   14,
                                                                   2);
            final BigDecimal cancelamentoICMS = Util.string2BigDecimal(campos[27],
                                                                       14,
                                                                       2);
            final BigDecimal cancelamentoISS = Util.string2BigDecimal(campos[28],
                                                                      14,
                                                                      2);
            final String valoresNaoFiscais = campos[29] + campos[30] + campos[31];
            final String ListaAliquotasICMSISS = campos[35];
            final LocalDate movimento = DataHoraFactory.string2LocalDate(campos[36],
                                                                         VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));

            BigDecimal grandeTotalInicial;

            BigDecimal vendaBruta = isentoICMS.add(substituicaoICMS).add(naoTributadoICMS).add(cancelamentoICMS).add(descontoICMS);
            vendaBruta = vendaBruta.add(isentoISS).add(substituicaoISS).add(naoTributadoISS).add(cancelamentoISS).add(descontoISS);

            int pos = 0;
            BigDecimal valorNaoFiscal = BigDecimal.ZERO;

            // 30 totalizadores não fiscais de 14 posições cada
            for (int i = 0; i < 30; i++) {
                final String vlNaoFiscal = valoresNaoFiscais.substring(pos, pos + 14);
                pos += 14;
                valorNaoFiscal = valorNaoFiscal.add(Util.string2BigDecimal(vlNaoFiscal,
                                                                           14,
                                                                           2));
            }

            int posicao = 0;
            int posicao2 = 0;

            reducao = new ReducaoZPdv();

            for (int i = 0; i < 16; i++) {
                final String aliquota = ListaAliquotasICMSISS.substring(posicao, posicao + 4).substring(0,
                                                                                                         4);

                final BigDecimal indiceAliquota = Util.string2BigDecimal(aliquota,
                                                                         1 + 1,
                                                                         1 + 1);
                if (indiceAliquota.compareTo(BigDecimal.ZERO) > 0) {
                    final String indice = Integer.toString(i + 1);
                    final String modoAliquota = this.mapaAliquotas.get(indice);

                    int tipoAliquota;
                    if (modoAliquota.startsWith(ElginTefTransacao.IIiiIiiIIiIi(""))) {
                        tipoAliquota = 1;
                    } else {
                        tipoAliquota = 0;
                    }

                    final BigDecimal impostoAliquota = Util.string2BigDecimal(aliquotaTributada.substring(posicao2,
                                                                                                          posicao2 + 14),
                                                                               1 + 1,
                                                                               1 + 1);
                    vendaBruta = vendaBruta.add(impostoAliquota);

                    if (impostoAliquota.compareTo(BigDecimal.ZERO) > 0) {
                        if (tipoAliquota == 1) {
                            reducao.addListAcumuladores(0, indiceAliquota, impostoAliquota, indice);
                        } else {
                            reducao.addListAcumuladores(1, indiceAliquota, impostoAliquota, indice);
                        }
                    }
                }
                posicao += 4;
                posicao2 += 14;
            }

            grandeTotalInicial = grandeTotalFinal.subtract(vendaBruta);
            reducao.setContadorProprietarios(this.getPdvControl().getEcfProprietario());
            reducao.setCooInicial(cooInicial);
            reducao.setCooFinal(cooFinal);
            reducao.setCro(cro);
            reducao.setCrz(crz);
            reducao.setDataHora(ultimaReducaoZ);
            reducao.setDataMovimento(movimento);
            reducao.setGrandeTotalInicial(grandeTotalInicial);
            reducao.setGrandeTotalFinal(grandeTotalFinal);
            reducao.setVendaBruta(vendaBruta);
            reducao.setValorOperacoesNaoFiscais(valorNaoFiscal);
            reducao.setModelo(this.getPdvControl().getEcfModelo());
            reducao.setMarca(this.getPdvControl().getEcfMarca());
            reducao.setNumeroEquipamento(this.getPdvControl().getEcfNumeroEquipamento());
            reducao.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
            reducao.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
            reducao.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
            reducao.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());

            reducao.setIndiceICMSIsentos(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            reducao.setIndiceICMSNaoTributados(ElginTefTransacao.IIiiIiiIIiIi(""));
            reducao.setIndiceICMSSubstituicaoTributaria(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            reducao.setIndiceISSIsentos(ElginTefTransacao.IIiiIiiIIiIi(""));
            reducao.setIndiceISSNaoTributados(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            reducao.setIndiceISSSubstituicaoTributaria(ElginTefTransacao.IIiiIiiIIiIi(""));
            reducao.setValorICMSAcrescimo(acrescimoICMS);
            reducao.setValorICMSCancelado(cancelamentoICMS);
            reducao.setValorICMSDesconto(descontoICMS);
            reducao.setValorICMSIsento(isentoICMS);
            reducao.setValorICMSNaoTributado(naoTributadoICMS);
            reducao.setValorICMSSubTributaria(substituicaoICMS);
            reducao.setValorISSQNAcrescimo(acrescimoISS);
            reducao.setValorISSQNCancelado(cancelamentoISS);
            reducao.setValorISSQNDesconto(descontoISS);
            reducao.setValorISSQNIsento(isentoISS);
            reducao.setValorISSQNNaoTributado(naoTributadoISS);
            reducao.setValorISSQNSubTributaria(substituicaoISS);
        }

        return reducao;
    }

    /**
     * Obtem o modelo da ECF <b>(ECF_VerificaModeloEcf)</b>.
     *
     * @return Modelo da ECF.
     */
    @Override
    public String getModelo() {
        final int modelo = this.Sweda.ECF_VerificaModeloEcf();
        switch (modelo) {
            case 1:
                return VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
            case 2:
                return ElginTefTransacao.IIiiIiiIIiIi("");
            case 3:
                return VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
            case 4:
                return ElginTefTransacao.IIiiIiiIIiIi("");
            case 5:
                return VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
            case 6:
                return ElginTefTransacao.IIiiIiiIIiIi("");
            case 50:
                return VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
            case 51:
                return ElginTefTransacao.IIiiIiiIIiIi("");
            case 52:
                return VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
            case 53:
                return ElginTefTransacao.IIiiIiiIIiIi("");
            case 54:
                return VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
            case 55:
                return ElginTefTransacao.IIiiIiiIIiIi("");
            case 56:
                return VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
            case 57:
                return ElginTefTransacao.IIiiIiiIIiIi("");
            default:
                return "";
        }
    }

    /**
     * Executa o Desconto do Item.
     *
     * @param item Item a ser descontado.
     * @return Verdadeiro se a ECF executou com sucesso.
     */
    @Override
    public boolean descontoItem(final Item item) {
        if (this.trataRetorno(this.Sweda.ECF_AcrescimoDescontoItemMFD(Integer.toString(item.getItemEcf().intValue()),
                                                                      VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                      ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                      this.decimalFormat[1 + 1].format(item.getDescontoItemMaisPromocao())))) {
            this.atualizaTotalizadoresCupomFiscal();
            return true;
        }

        return false;
    }

    /**
     * Cancela o Desconto do Item.
     *
     * @param detalheItem Detalhe do desconto.
     * @return Verdadeiro se a ECF executou com sucesso.
     */
    @Override
    public boolean cancelaDescontoItem(final DetalheItem detalheItem) {
        if (this.trataRetorno(this.Sweda.ECF_CancelaAcrescimoDescontoItemMFD(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                             Integer.toString(detalheItem.getItem().getItemEcf().intValue())))) {
            this.atualizaTotalizadoresCupomFiscal();
            return true;
        }
        return false;
    }

    @Override
    public boolean imprimeSangriaSuprimento(final String suprimento,
                                            final boolean sangria,
                                            final String data,
                                            final String cooCCF,
                                            final DetalhePagamento detalhePagamento) {
        final String valor = this.decimalFormat[1 + 1].format(detalhePagamento.getValorLancado());

        if (sangria) {
            return this.trataRetorno(this.Sweda.ECF_Sangria(valor));
        }

        return this.trataRetorno(this.Sweda.ECF_Suprimento(valor, ""));
    }

    /**
     * Obtem o Tipo de Documento que está fechado na ECF.
     *
     * @return O Tipo de Documento que está fechado na ECF.
     */
    @Override
    public int getTipoDocumentoFechado() {
        int tipo;
        if (this.trataRetorno(this.Sweda.ECF_TipoUltimoDocumento(this.buffer))) {
            final String retorno = this.getBufferString(3);
            if (retorno.equals(ElginTefTransacao.IIiiIiiIIiIi(""))) {
                tipo = 1;
            } else if (retorno.equals(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                tipo = 2;
            } else if (retorno.equals(ElginTefTransacao.IIiiIiiIIiIi(""))) {
                tipo = 3;
            } else if (retorno.equals(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                tipo = 19 - 15;
            } else {
                tipo = 0;
            }
        } else {
            tipo = 0;
        }

        return tipo;
    }

    /**
     * Indica se a ECF permite fazer o desconto em vários itens.
     *
     * @return Verdadeiro se a ECF permite fazer o desconto em vários itens.
     */
    @Override
    public Boolean permiteDescontoVariosItens() {
        return Boolean.TRUE;
    }

    /**
     * Cancela o cupom não-fiscal fechado.
     *
     * @return Verdadeiro se a ECF cancelou o cupom não-fiscal fechado.
     */
    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        return this.trataRetorno(this.Sweda.ECF_CancelaRecebimentoNaoFiscalMFD("", "", ""));
    }

    /**
     * Indica se está em Horário de Verão na ECF.
     *
     * @return Verdadeiro se está em Horário de Verão na ECF.
     */
    @Override
    public boolean isHorarioVerao() {
        final int[] flags = new int[1];
        if (this.trataRetorno(this.Sweda.ECF_FlagsFiscais(flags))) {
            if ((flags[0] & 4) == 4) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Programa o Horário de Verão na ECF.
     *
     * @param verao Não utilizado.
     * @return Verdadeiro se a ECF executou com sucesso.
     */
    @Override
    public boolean setHorarioVerao(final boolean verao) {
        return this.trataRetorno(this.Sweda.ECF_ProgramaHorarioVerao());
    }

    /**
     * Obtem o CNPJ do proprietário da ECF <b>(ECF_CNPJMFD)</b>.
     *
     * @return Valor do CNPJ do proprietário da ECF.
     */
    @Override
    public String getCNPJPropriatario() {
        String retorno;
        if (this.trataRetorno(this.Sweda.ECF_CNPJMFD(this.buffer))) {
            retorno = this.getBufferString(20);
        } else {
            retorno = null;
        }

        return retorno;
    }

    /**
     * Obtem o Nome do proprietário da ECF <b>(ECF_ClicheProprietario)</b>.
     *
     * @return Valor do Nome do proprietário da ECF.
     */
    @Override
    public String getNomeProprietario() {
        String retorno;
        if (this.trataRetorno(this.Sweda.ECF_ClicheProprietario(this.buffer))) {
            retorno = this.getBufferString(420);
        } else {
            retorno = null;
        }

        return retorno;
    }

    /**
     * Obtem o número da loja da ECF <b>(ECF_NumeroLoja)</b>.
     *
     * @return Valor do número da loja da ECF ou 1 se ocorreu um erro.
     */
    @Override
    public Integer getNumeroLoja() {
        Integer retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroLoja(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(4));
        } else {
            retorno = 1;
        }

        return retorno;
    }

    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return false;
    }

    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        return ConvenioIcmsEcf.MFD_85_01;
    }

    /**
     * Gera o arquivo do Ato COTEPE 1704 por período.
     *
     * @param tipoDownload Tipo do download.
     * @param inicio Data de início do período requerido.
     * @param fim Data de fim do período requerido.
     * @param arquivo Nome do arquivo; inclusive, o diretório no caso de gravação
     * @return Verdadeiro se gerou o arquivo com sucesso.
     */
    @Override
    public boolean geraAtoCotepe1704PorData(final int tipoDownload,
                                            final LocalDate inicio,
                                            final LocalDate fim,
                                            final String arquivo) {
        boolean ret = false;

        String tipo = ElginTefTransacao.IIiiIiiIIiIi("");
        String diretorio = Util.getAppDir() + VersaoPafEcfAutorizada.IIiiIiiIIiIi("");

        if (tipoDownload == 2) {
            tipo = ElginTefTransacao.IIiiIiiIIiIi("");
        }

        if (tipoDownload == 12 - 12) {
            diretorio = "";
        }

        if (tipoDownload == 1 || tipoDownload == 2) {
            ret = this.trataRetorno(this.Sweda.ECF_DownloadMF(diretorio));
        } else {
            ret = true;
        }

        if (ret) {
            final String destino = arquivo.replace(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                   ElginTefTransacao.IIiiIiiIIiIi(""));
            final String dataIni = Util.formataDataHora(inicio, VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            final String dataFim = Util.formataDataHora(fim, ElginTefTransacao.IIiiIiiIIiIi(""));

            final int retorno = this.Sweda.ECF_ReproduzirMemoriaFiscalMFD(tipo,
                                                                          dataIni,
                                                                          dataFim,
                                                                          destino,
                                                                          diretorio);
            if (retorno == (~2 & ~0)) {
                this.mensagemErro = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
                return false;
            } else {
                return this.trataRetorno(retorno);
            }
        }

        return false;
    }

    /**
     * Gera o arquivo do Ato COTEPE 1704 por intervalo de COO.
     *
     * @param tipoDownload Tipo do download.
     * @param cooInicial Número do cupom inicial.
     * @param cooFinal Número do cupom final.
     * @param arquivo Nome do arquivo; inclusive, o diretório no caso de gravação
     * @return Verdadeiro se gerou o arquivo com sucesso.
     */
    @Override
    public boolean geraAtoCotepe1704PorCOO(final int tipoDownload,
                                           final int cooInicial,
                                           final int cooFinal,
                                           final String arquivo) {
        if (tipoDownload == 1) {
            return this.geraAtoCotepeCOOPesquisado(tipoDownload,
                                                   cooInicial,
                                                   cooFinal,
                                                   arquivo);
        }

        final String inicial = Util.zeroEsquerda(Integer.toString(cooInicial),
                                                 7);
        final String finalCOO = Util.zeroEsquerda(Integer.toString(cooFinal),
                                                  7);
        final String diretorio = tipoDownload == 0 ? "" : Util.getAppDir() + VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
        final int retorno = this.Sweda.ECF_ReproduzirMemoriaFiscalMFD(ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                      inicial,
                                                                      finalCOO,
                                                                      arquivo,
                                                                      diretorio);
        if (retorno == (~2 & ~0)) {
            this.mensagemErro = ElginTefTransacao.IIiiIiiIIiIi("");
            return false;
        } else {
            return this.trataRetorno(retorno);
        }
    }

    /**
     * Gera o arquivo do Ato COTEPE 1704 por intervalo de CRZ.
     *
     * @param crzInicial Número do CRZ inicial.
     * @param crzFinal Número do CRZ final.
     * @param arquivo Nome do arquivo; inclusive, o diretório no caso de gravação
     * @return Verdadeiro se gerou o arquivo com sucesso.
     */
    @Override
    public boolean geraAtoCotepe1704PorCRZ(final int crzInicial,
                                           final int crzFinal,
                                           final String arquivo) {
        final String diretorio = Util.getAppDir() + VersaoPafEcfAutorizada.IIiiIiiIIiIi("");

        if (this.trataRetorno(this.Sweda.ECF_DownloadMF(diretorio))) {
            final String inicial = Integer.toString(crzInicial);
            final String fim = Integer.toString(crzFinal);

            final int retorno = this.Sweda.ECF_ReproduzirMemoriaFiscalMFD(ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                          inicial,
                                                                          fim,
                                                                          arquivo,
                                                                          diretorio);
            if (retorno == (~2 & ~0)) {
                this.mensagemErro = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
                return false;
            } else {
                return this.trataRetorno(retorno);
            }
        }

        return false;
    }

    /**
     * Obtem o nome do fabricante da ECF.
     *
     * @return Nome do fabricante da ECF.
     */
    @Override
    public String getFabricante() {
        return ElginTefTransacao.IIiiIiiIIiIi("");
    }

    /**
     * Obtem os dados da última Redução Z emitida.
     *
     * @return Dados da última Redução Z emitida.
     */
    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        DadosUltimaReducaoZ dados = null;
        final ReducaoZPdv reducaoAtual = this.getDadosReducaoZ();
        if (reducaoAtual == null) {
            return dados;
        }
        final int croAtual = this.getCRO();
        dados = new DadosUltimaReducaoZ();
        dados.setCro(reducaoAtual.getCro());
        dados.setCroAtual(croAtual);
        dados.setCrz(reducaoAtual.getCrz());
        dados.setVendaBruta(reducaoAtual.getVendaBruta());

        return dados;
    }

    /**
     * Obtem o CCF da ECF <b>(ECF_ContadorCupomFiscalMFD)</b>.
     *
     * @return Valor do CCF da ECF ou 0 se ocorreu um erro.
     */
    @Override
    public int getCCF() {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_ContadorCupomFiscalMFD(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(0x47 & 0x3e));
        } else {
            retorno = 0;
        }

        return retorno;
    }

    /**
     * Obtem o GNF da ECF <b>(ECF_NumeroOperacoesNaoFiscais)</b>.
     *
     * @return Valor do GNF da ECF ou 0 se ocorreu um erro.
     */
    @Override
    public int getGNF() {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroOperacoesNaoFiscais(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(6));
        } else {
            retorno = 0;
        }

        return retorno;
    }

    /**
     * Obtem o GRG da ECF <b>(ECF_ContadorRelatoriosGerenciaisMFD)</b>.
     *
     * @return Valor do GRG da ECF ou 0 se ocorreu um erro.
     */
    @Override
    public int getGRG() {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_ContadorRelatoriosGerenciaisMFD(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(6));
        } else {
            retorno = 0;
        }

        return retorno;
    }

    /**
     * Obtem o CDC da ECF <b>(ECF_ContadorComprovantesCreditoMFD)</b>.
     *
     * @return Valor do CDC da ECF ou 0 se ocorreu um erro.
     */
    @Override
    public int getCDC() {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_ContadorComprovantesCreditoMFD(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(4));
        } else {
            retorno = 0;
        }

        return retorno;
    }

    /**
     * Obtem o Número do Proprietário da ECF <b>(ECF_NumeroSubstituicoesProprietario)</b>.
     *
     * @return Valor do Número do Proprietario da ECF ou 1 se ocorreu um erro.
     */
    @Override
    public int getNumeroProprietario() {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroSubstituicoesProprietario(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(4));
        } else {
            retorno = 1;
        }

        return retorno;
    }

    /**
     * Obtem o CRO da ECF <b>(ECF_NumeroIntervencoes)</b>.
     *
     * @return Valor do CRO da ECF ou 1 se ocorreu um erro.
     */
    @Override
    public int getCRO() {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroIntervencoes(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(4));
        } else {
            retorno = 1;
        }

        return retorno;
    }

    /**
     * Obtem a Data e Hora do Ultimo Documento da ECF.
     *
     * @return Data e Hora do Ultimo Documento da ECF.
     */
    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        LocalDateTime ret = null;
        if (this.trataRetorno(this.Sweda.ECF_DataHoraUltimoDocumentoMFD(this.buffer))) {
            ret = DataHoraFactory.string2LocalDateTime(this.getBufferString(12),
                                                       VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
        }

        return ret;
    }

    /**
     * Obtem a Data e Hora da Ultima Redução Z da ECF.
     *
     * @return Data e Hora da Ultima Redução Z da ECF.
     */
    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        LocalDateTime ret = null;
        final byte[] data = new byte[6];
        final byte[] hora = new byte[6];
        if (this.trataRetorno(this.Sweda.ECF_DataHoraReducao(data, hora))) {
            ret = DataHoraFactory.string2LocalDateTime(new String(data) + new String(hora),
                                                       ElginTefTransacao.IIiiIiiIIiIi(""));
        }

        return ret;
    }

    /**
     * Obtem o Status de Impressora Fiscal.
     *
     * @return O Status de Impressora Fiscal.
     */
    @Override
    public int getStatusImpressoraFiscal() {
        int status;
        if (this.trataRetorno(this.Sweda.ECF_VerificaDiaAberto(this.buffer))) {
            if (this.getBufferString(1).startsWith(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                if (this.trataRetorno(this.Sweda.ECF_VerificaZPendente(this.buffer))) {
                    if (this.getBufferString(1).startsWith(ElginTefTransacao.IIiiIiiIIiIi(""))) {
                        status = 5;
                    } else {
                        status = 6;
                    }
                } else {
                    status = 0;
                }
            } else if (this.trataRetorno(this.Sweda.ECF_DataMovimento(this.buffer))) {
                if (this.getBufferString(6).equals(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                    status = 4;
                } else {
                    status = 1;
                }
            } else {
                status = 0;
            }
        } else {
            status = 0;
        }

        return status;
    }

    /**
     * Indica se a ECF está em estado de Intervenção Técnica.
     *
     * @return Verdadeiro se a ECF está em estado de Intervenção Técnica.
     */
    @Override
    public boolean intervencaoTecnica() {
        if (this.trataRetorno(this.Sweda.ECF_VerificaModoOperacao(this.buffer))) {
            return this.getBufferString(1).equals(ElginTefTransacao.IIiiIiiIIiIi(""));
        }
        return false;
    }

    /**
     * Indica se o Ato COTEPE 1704 é gerado por uma única data.
     *
     * @return Sempre falso.
     */
    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }

    /**
     * Obtem a letra da MF Adicional da ECF <b>(ECF_DataHoraGravacaoUsuarioSWBasicoMFAdicional)</b>.
     *
     * @return letra da MF Adicional da ECF.
     */
    @Override
    public String getLetraMFAdicional() {
        return this.letraMFADicional;
    }

    /**
     * Obtem a Data e Hora da instalação da SB na ECF <b>(ECF_DataHoraGravacaoUsuarioSWBasicoMFAdicional)</b>.
     *
     * @return Data e Hora da Instalação da SB na ECF.
     */
    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        return this.dataHoraSB;
    }

    /**
     * Obtem a Versão da SB da ECF <b>(ECF_VersaoFirmwareMFD)</b>.
     *
     * @return Valor da Versão da SB da ECF.
     */
    @Override
    public String getVersaoSB() {
        String retorno;
        if (this.trataRetorno(this.Sweda.ECF_VersaoFirmwareMFD(this.buffer))) {
            retorno = this.getBufferString(6);
        } else {
            retorno = "";
        }

        return retorno;
    }

    private String getBufferString(final int tamanho) {
        return new String(this.buffer, 0, tamanho);
    }

    /**
     * Reseta a impressora fiscal.
     */
    @Override
    public void reset() {
        // reabre a porta serial se a impressora não responder
        if (!this.trataRetorno(this.Sweda.ECF_VerificaImpressoraLigada())) {
            this.Sweda.ECF_FechaPortaSerial();
            this.Sweda.ECF_AbrePortaSerial();
        }
    }

    @Override
    public Boolean arredonda() {
        return this.arredonda;
    }

    /**
     * Indica que a impressora executa Sangria e Suprimento internamente.
     *
     * @return Sempre verdadeiro.
     */
    @Override
    public boolean isSangriaSuprimentoInterno() {
        return true;
    }

    /**
     * Indica se a ECF permite cancelar o desconto do item.
     *
     * @return Verdadeiro se a ECF permite cancelar o desconto do item.
     */
    @Override
    public boolean permiteCancelarDescontoItem() {
        return true;
    }

    /**
     * Indica se a ECF permite cancelar o acréscimo do item.
     *
     * @return Verdadeiro se a ECF permite cancelar o acréscimo do item.
     */
    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return true;
    }

    /**
     * Executa o Acréscimo do Item na ECF.
     *
     * @param detalheItem Detalhe do item.
     * @return Verdadeiro se a ECF executa o Acréscimo do Item.
     */
    @Override
    public boolean acrescimoItem(final DetalheItem detalheItem) {
        final Item item = detalheItem.getItem();
        if (this.trataRetorno(this.Sweda.ECF_AcrescimoDescontoItemMFD(Integer.toString(item.getItemEcf().intValue()),
                                                                      VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                      ElginTefTransacao.IIiiIiiIIiIi(""),
                                                                      this.decimalFormat[1 + 1].format(item.getAcrescimoItem())))) {
            this.atualizaTotalizadoresCupomFiscal();
            return true;
        }

        return false;
    }

    /**
     * Cancela o Acréscimo do Item na ECF.
     *
     * @param detalheItem Detalhe do item.
     * @return Verdadeiro se a ECF cancela o Acréscimo do Item.
     */
    @Override
    public boolean cancelaAcrescimoItem(final DetalheItem detalheItem) {
        if (this.trataRetorno(this.Sweda.ECF_CancelaAcrescimoDescontoItemMFD(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                                             Integer.toString(detalheItem.getItem().getItemEcf().intValue())))) {
            this.atualizaTotalizadoresCupomFiscal();
            return true;
        }

        return false;
    }

    @Override
    public boolean defineRelatorioGerencial(final int indice, final String nomeRelatorio) {
        return this.trataRetorno(this.Sweda.ECF_NomeiaRelatorioGerencialMFD(Util.zeroEsquerda(Integer.toString(indice),
                                                                                              1 + 1), nomeRelatorio));
    }

    @Override
    public boolean defineAliquota(final BigDecimal aliquota, final boolean tributada) {
        return this.trataRetorno(this.Sweda.ECF_ProgramaAliquota(Util.zeroEsquerda(Util.removeChar(Util.formataNumero(aliquota,
                                                                                                                      0),
                                                                                                    ','),
                                                                                   (4 | 0)), tributada ? 0 : 1));
    }

    @Override
    public boolean defineMeioPagamento(final int indice, final String descricao, final boolean permiteTroco) {
        return this.trataRetorno(this.Sweda.ECF_ProgramaFormaPagamentoMFD(descricao,
                                                                         permiteTroco ? ElginTefTransacao.IIiiIiiIIiIi("") : VersaoPafEcfAutorizada.IIiiIiiIIiIi("")));
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(final int indice, final String descricao) {
        return this.trataRetorno(this.Sweda.ECF_NomeiaTotalizadorNaoSujeitoIcms(indice,
                                                                                descricao));
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return true;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return 6;
    }

    @Override
    public boolean refazGrandeTotal() {
        return true;
    }

    @Override
    public int getNumeroColunas() {
        return 48;
    }

    @Override
    public int getStatusPapel() {
        if (this.Sweda.ECF_VerificaImpressoraLigada() == 1) {
            final int[] status1 = new int[1];
            final int[] status2 = new int[1];
            final int[] status3 = new int[1];
            final int[] status4 = new int[1];
            this.Sweda.ECF_RetornoImpressoraMFD(status1,
                                                status2,
                                                status3,
                                                status4);

            final int status = status2[0];
            if ((status & 64) == 64) {
                return 2 - 1;
            } else if ((status & 128) == 128) {
                return 2;
            }
            return 0;
        }
        return 4;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }

    /**
     * Gera o arquivo da nota fiscal paulista no diretório/subdiretório informado.
     *
     * @param dataInicial Data inicial.
     * @param dataFinal Data final.
     * @param diretorio Nome do diretório no caso de gravação
     * @return Verdadeiro se a ECF conseguiu gerar o arquivo
     * da nota fiscal paulista.
     */
    @Override
    public boolean geraNotaFiscalPaulista(final LocalDate dataInicial,
                                          final LocalDate dataFinal,
                                          final String diretorio) {
        boolean sucesso = true;
        LocalDate data = dataInicial;
        final String tabela = Util.getAppDir() + ElginTefTransacao.IIiiIiiIIiIi("");

        sucesso = this.trataRetorno(this.Sweda.ECF_DownloadMF(tabela));

        while (data.compareTo(dataFinal) <= 0 && sucesso) {
            final String data2send = Util.formataDataHora(data,
                                                          VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            final int retorno = this.Sweda.ECF_GeraRegistrosCAT52MFD(tabela,
                                                                     data2send);
            if (retorno != (~2 & ~0)) {
                if (retorno != (~1 & ~6)) {
                    sucesso = this.trataRetorno(retorno);
                }
            }
            data = data.plusDays(1);
        }

        if (sucesso) {
            // mover os arquivos da nota fiscal paulista
            FileFilter regras = new FileFilter() {
                @Override
                public boolean accept(final File file) {
                    return file.getName().startsWith(CancelaCompraCresceVendas.IIiiIiiIIiIi(""));
                }
            };
            this.moverArquivosNotaFiscalPaulista(ElginTefTransacao.IIiiIiiIIiIi(""), diretorio, regras);
        }

        return sucesso;
    }

    /**
     * Imprime o código de barras em um documento.
     *
     * @param codigoBarras O Código de Barras a ser impresso na ECF.
     * @return Verdadeiro se a ECF imprimiu com sucesso.
     */
    @Override
    public boolean imprimirCodigoBarras(final String codigoBarras) {
        final int altura = 100;
        final int largura = 2;
        final int posicao = 0;
        final int fonte = 0;
        final int margem = 0;
        int retorno = this.Sweda.ECF_ConfiguraCodigoBarrasMFD(altura,
                                                              largura,
                                                              posicao,
                                                              fonte,
                                                              margem);
        if (retorno != 1) {
            this.getPdvControl().getLog().escreve(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""),
                                                  ElginTefTransacao.IIiiIiiIIiIi(""));
        }

        return this.trataRetorno(this.Sweda.ECF_CodigoBarrasITFMFD(codigoBarras));
    }

    @Override
    public int getCER(final String idRelatorioGerencial) {
        int contador = 0;
        if (this.trataRetorno(this.Sweda.ECF_VerificaRelatorioGerencialMFD(this.buffer))) {
            final String[] lista = this.getBufferString(700).split(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            final int indice = Util.string2int(idRelatorioGerencial);
            final String texto = lista[indice - 1];
            contador = Util.string2int(texto.substring(0, 4));
        }

        return contador;
    }

    @Override
    public String getCodigoNacionalEcf() {
        String codigo = null;
        final byte[] bytes = new byte[128];
        if (this.trataRetorno(this.Sweda.ECF_CodigoModeloFiscal(this.buffer,
                                                                bytes))) {
            codigo = this.getBufferString(6);
        }

        return codigo;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        final int[] flags = new int[1];
        if (this.trataRetorno(this.Sweda.ECF_FlagsFiscais(flags))) {
            if ((flags[0] & 16) == 16) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public String getVersaoDLL() {
        if (this.trataRetorno(this.Sweda.ECF_VersaoDll(this.buffer))) {
            return this.getBufferString(9);
        } else {
            return null;
        }
    }

    /**
     * Retorna um Map contendo os totalizadores da ECF.
     *
     * @param totalizadoresCupomFiscal Não utilizado.
     * @return Map contendo os totalizadores da ECF.
     */
    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(final Map<String, TotalizadorOperacao> totalizadoresCupomFiscal) {
        if (this.trataRetorno(this.Sweda.ECF_TotaisVenda(this.bufferTotalCupom))) {
            final Map<String, BigDecimal> totalizadoresAux = new HashMap<>();
            final String dados = new String(this.bufferTotalCupom,
                                            0,
                                            this.bufferTotalCupom.length);
            final String[] linhas = dados.split(ElginTefTransacao.IIiiIiiIIiIi(""));

            for (int a = 11; a <= 26; a++) {
                final String linha = linhas[a];

                final String tipo = linha.substring(0,
                                                    1);
                final String indice = linha.substring(1,
                                                      2 + 3);
                final String valor = linha.substring(2 + 3,
                                                     18);

                String idTotalizador = null;

                if (tipo.equals(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""))) {
                    idTotalizador = ElginTefTransacao.IIiiIiiIIiIi("") + indice;
                } else {
                    idTotalizador = VersaoPafEcfAutorizada.IIiiIiiIIiIi("") + indice;
                }
                this.adicionaTotalizador(idTotalizador, valor, totalizadoresAux);
            }

            this.adicionaTotalizador(ElginTefTransacao.IIiiIiiIIiIi(""), linhas[27].substring(2 + 3, 18), totalizadoresAux);
            this.adicionaTotalizador(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), linhas[28].substring(2 + 3, 18), totalizadoresAux);

            this.adicionaTotalizador(ElginTefTransacao.IIiiIiiIIiIi(""), linhas[29].substring(2 + 3, 18), totalizadoresAux);
            this.adicionaTotalizador(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), linhas[30].substring(2 + 3, 18), totalizadoresAux);

            this.adicionaTotalizador(ElginTefTransacao.IIiiIiiIIiIi(""), linhas[31].substring(2 + 3, 18), totalizadoresAux);
            this.adicionaTotalizador(VersaoPafEcfAutorizada.IIiiIiiIIiIi(""), linhas[32].substring(2 + 3, 18), totalizadoresAux);

            return totalizadoresAux;
        } else {
            this.getPdvControl().getLog().escreve(ElginTefTransacao.IIiiIiiIIiIi(""),
                                                  VersaoPafEcfAutorizada.IIiiIiiIIiIi("") + this.mensagemErro);
            return null;
        }
    }

    private void adicionaTotalizador(final String idTotalizador,
                                     final String string,
                                     final Map<String, BigDecimal> aux) {
        final BigDecimal valorMemoriaFiscal = Util.string2BigDecimal(string,
                                                                     11,
                                                                     2);

        if (valorMemoriaFiscal.compareTo(BigDecimal.ZERO) > 0) {
            aux.put(idTotalizador, valorMemoriaFiscal);
        }
    }

    /**
     * O percentual de memória livre da ECF.
     *
     * @return O percentual de memória livre da ECF.
     */
    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        BigDecimal percentualLivre = BigDecimal.ZERO;

        if (this.trataRetorno(this.Sweda.ECF_PercentualLivreMFD(this.buffer))) {
            String verifica = this.getBufferString(6);
            verifica = Util.removeChars(verifica, new char[]{',', '.', '%', ' '});
            percentualLivre = Util.string2BigDecimal(verifica, 3 + 1, 1 + 1);
        }
        return percentualLivre;
    }

    /**
     * A quantidade de Redução Z restantes na ECF.
     *
     * @return Quantidade de Redução Z restantes na ECF.
     */
    @Override
    public int getReducoesZRestantes() {
        int reducoesRestantes = 0;

        if (this.trataRetorno(this.Sweda.ECF_ReducoesRestantesMFD(this.buffer))) {
            reducoesRestantes = Util.string2int(this.getBufferString(2 + 2));
        }

        return reducoesRestantes;
    }

    @Override
    public boolean downloadMF(final LocalDate dataInicial, final LocalDate dataFinal, final String arquivo) {
        if (this.trataRetorno(this.Sweda.ECF_DownloadMF(arquivo))) {
            Util.renomearArquivo(new File(ElginTefTransacao.IIiiIiiIIiIi("")), new File(arquivo));
            return true;
        }
        return false;
    }

    /**
     * Faz o download das informações através do um arquivo MFD.
     *
     * @param dataInicial Data do inicio.
     * @param dataFinal Data do final.
     * @param arquivo Nome do arquivo contendo todas as informações da memória fiscal.
     * @return Verdadeiro se executou o download com sucesso.
     */
    @Override
    public boolean downloadMFD(final LocalDate dataInicial, final LocalDate dataFinal, final String arquivo) {
        String tipo = VersaoPafEcfAutorizada.IIiiIiiIIiIi("");
        String dataI = "";
        String dataF = "";

        if (dataInicial != null && dataFinal != null) {
            dataI = Util.formataDataHora(dataInicial, ElginTefTransacao.IIiiIiiIIiIi(""));
            dataF = Util.formataDataHora(dataFinal, VersaoPafEcfAutorizada.IIiiIiiIIiIi(""));
            tipo = ElginTefTransacao.IIiiIiiIIiIi("");
        }

        if (this.trataRetorno(this.Sweda.ECF_DownloadMFD(arquivo,
                                                         tipo,
                                                         dataI,
                                                         dataF,
                                                         ""))) {
            Util.renomearArquivo(new File(VersaoPafEcfAutorizada.IIiiIiiIIiIi("")), new File(arquivo));
            return true;
        }
        return false;
    }

    /**
     * Obtem o CRZ da ECF <b>(ECF_NumeroReducoes)</b>.
     *
     * @return Valor do CRZ da ECF ou 0 se ocorreu um erro.
     */
    @Override
    public int getCRZ() {
        int retorno;
        if (this.trataRetorno(this.Sweda.ECF_NumeroReducoes(this.buffer))) {
            retorno = Util.string2int(this.getBufferString(4)) + 1;
        } else {
            retorno = 0;
        }

        return retorno;
    }

    /**
     * Indica se a ECF identifica o consumidor apenas pelo nome ou endereço.
     *
     * @return Sempre verdadeiro.
     */
    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return true;
    }

    /**
     * Obtém/grava/valida os totalizadores na impressora fiscal.
     *
     * @return Verdadeiro se capturou os totalizadores.
     */
    @Override
    public boolean capturaTotalizadores() {
        return true;
    }
}
