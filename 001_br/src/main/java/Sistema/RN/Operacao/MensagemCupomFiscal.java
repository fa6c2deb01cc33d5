/*
 * Builds the lines for the fiscal coupon's message area from the current operation context held by
 * the PdvControl singleton. getMensagemCupomFiscal first gathers fixed lines in mensagemInicial:
 * the ECF MD5 value, the manual order, account lines, Paraíba Legal, DAV, CFOP notes, tax lines,
 * the ICMS incentive, digital wallets and the reduced TEF receipt. It then adds configurable
 * blocks ordered by configured positions in a TreeMap, flattens everything into a fixed-size array
 * and replaces field tokens with client, operator, seller, discount and operation values.
 * getMsgAdicional joins that array into one string, and getMensagemNfe builds a separate single
 * string. Discount totals are shared fields: the discount block sets them and token substitution
 * reads them, so that block must run first.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.Model.DetalhePagamento;
import Sistema.RN.SelfCheckout.ConfiguradorSelfCheckout;
import Sistema.Tef.ComprovanteTef;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemCartaoFidelidade;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemCliente;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemDescontos;
import br.telnerio.commons.domain.pojo.enuns.pafecf.CamposMensagemParticipante;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.SneakyThrows;
import evdemex.pojo.Cliente;
import evdemex.pojo.DavPdv;

/**
 * Classe com regras para construcao da mensagem do cupom fiscal.
 */
public class MensagemCupomFiscal {

    /**
     * Each context reference is read once from the PdvControl singleton when the object is built,
     * so an instance reflects the operation, totals and branch current at construction; a later
     * change of operation in the context is not seen by this instance.
     */
    private final PdvControl pc = PdvControl.getPdvControl();
    private final Configuracao configuracao = pc.getConfiguracao();
    private final OperacaoContexto contexto = pc.getOperacaoContexto();
    private final Operacao operacao = contexto.getOperacao();
    private final TotalizadoresOperacao totalizadores = contexto.getTotalizadores();
    private final Filial filial = pc.getSessao().getFilial();

    /**
     * Discount totals stay zero until getMensagemDescontoPromocao stores the figures from
     * getDescontos; getValoresCamposMensagemCupom then formats them for token substitution, so
     * when the configurable blocks are skipped the discount tokens print as zero.
     */
    private BigDecimal totalDescontoPromocao = BigDecimal.ZERO;
    private BigDecimal totalDescontoItem = BigDecimal.ZERO;
    private BigDecimal totalDescontoSubtotal = BigDecimal.ZERO;

    /**
     * Builds one string: the operation's COO and PDV framed by helper texts, then each non-empty
     * custom coupon line, the DAV delivery note when present, and the current seller's name. Each
     * optional piece is preceded by a separator whenever the builder already holds text.
     */
    public String getMensagemNfe() {
        StringBuilder msg = new StringBuilder();
        msg.append(Tef.IIiiIiiIIiIi(""));
        msg.append(this.operacao.getCoo());
        msg.append(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        msg.append(this.operacao.getPdv());
        msg.append(Tef.IIiiIiiIIiIi(""));
        // A null custom list adds nothing, and null or empty entries inside it are skipped.
        if (this.contexto.getMensagemCupomFiscalPersonalizada() != null) {
            for (final String s : this.contexto.getMensagemCupomFiscalPersonalizada()) {
                if (!Util.stringNullOrEmpty(s)) {
                    if (msg.length() > 0) {
                        msg.append(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                    }
                    msg.append(s);
                }
            }
        }
        final DavPdv dav = this.contexto.getDav();
        if (dav != null && !Util.stringNullOrEmpty(dav.getEntregaObservacao())) {
            if (msg.length() > 0) {
                msg.append(Tef.IIiiIiiIIiIi(""));
            }
            msg.append(dav.getEntregaObservacao());
        }
        // The seller name needs a current seller code, branch boolean property 219 turned on, and
        // a code that resolves to an entity; an unknown code adds nothing.
        if (!Util.stringNullOrEmpty(this.contexto.getVendedorAtual())) {
            final boolean percentualRateio =
                PropriedadeRN.getInstance().getPropriedadeBoolean(this.pc.getSessao().getFilial(), 219);
            if (percentualRateio) {
                final Entidade vendedor = EntidadeRN.getInstance().buscarPorCodigo(this.contexto.getVendedorAtual());
                if (vendedor != null) {
                    if (msg.length() > 0) {
                        msg.append(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                    }
                    msg.append(Tef.IIiiIiiIIiIi(""));
                    msg.append(vendedor.getNome());
                }
            }
        }

        return msg.toString();
    }

    /**
     * Flattens getMensagemCupomFiscal into one string. Null slots of the fixed-size array are
     * skipped, and each line is followed by a separator chosen by whether the PDV is NFC-e/SAT.
     * Returns an empty string when the array is null or empty.
     */
    public String getMsgAdicional() {
        final String[] mensagemCupomFiscal = this.getMensagemCupomFiscal();
        if (Util.arrayNullOrEmpty(mensagemCupomFiscal)) {
            return "";
        }
        final StringBuilder msg = new StringBuilder();
        for (final String s : mensagemCupomFiscal) {
            if (s != null) {
                msg.append(s);
                if (this.pc.isNfceOuSat()) {
                    msg.append(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                } else {
                    msg.append(Tef.IIiiIiiIIiIi(""));
                }
            }
        }
        // Deletes only the final character, the one appended after the last line; the guard keeps
        // delete from running on an empty builder, which happens when every slot is null.
        if (msg.length() > 0) {
            msg.delete(msg.length() - 1, msg.length());
        }
        return msg.toString();
    }

    /**
     * Steps run in this order: fixed lines in mensagemInicial, then configurable blocks ordered by
     * configured position, then token substitution on the flattened result. The array holds 8
     * slots outside NFC-e/SAT and 1024 on NFC-e/SAT, and unused slots stay null.
     */
    public String[] getMensagemCupomFiscal() {
        final List<String> mensagemInicial = new ArrayList<>();

        // The MD5 line and the manual order are added only on ECF PDVs, and they come first
        // because they are added before any other fixed line.
        if (this.pc.isPdvEcf()) {
            mensagemInicial.add(ConfiguradorSelfCheckout.IIiiIiiIIiIi("") + this.pc.getMd5());
            adicionaMensagemVendaManual(mensagemInicial);
        }

        adicionaMensagemContaCliente(mensagemInicial);
        adicionaMensagemParaibaLegal(mensagemInicial);
        adicionaMensagemDav(mensagemInicial);
        adicionaMensagemCfop(mensagemInicial);

        // MEI operations get no tax lines.
        if (!this.contexto.isMei()) {
            adicionaMensagemImposto(mensagemInicial);
        }

        addMensagemIcmsDesonerado(mensagemInicial);

        addMsgCarteiraDigital(mensagemInicial);

        // The reduced TEF receipt is tried only outside NFC-e/SAT and after all other fixed lines,
        // because its space check counts the lines already in mensagemInicial against an 8-line
        // limit.
        if (!this.pc.isNfceOuSat()) {
            addMsgComprovanteTefReduzido(mensagemInicial);
        }

        List<String> participantes = null;
        List<String> cliente = null;
        List<String> cartaoFidelidade = null;
        List<String> promocional = null;
        List<String> descontos = null;
        // DAV observations are collected whatever the switch below says; the other blocks stay
        // null when it is off, and getLinhasMensagem skips them.
        final List<String> davObs = getObservacoesDav();

        // Configurable blocks are built only when this setting is 1, which is also its default.
        // getMensagemDescontoPromocao runs here and fills the discount fields that
        // substituirVariaveis reads later.
        if (this.configuracao.getInt(Tef.IIiiIiiIIiIi(""), 1) == 1) {
            participantes = getMensagemParticipantes();
            cliente = getMensagemCliente();
            cartaoFidelidade = getMensagemCartaoFidelidade();
            promocional = getMensagemPromocional();

            final List<String> personalizadas = getMensagemPersonalizada();
            descontos = getMensagemDescontoPromocao();

            // Custom lines from the context go ahead of the promotional lines in the same block;
            // when the context holds no custom list, the promotional block stays as built.
            if (personalizadas != null) {
                personalizadas.addAll(promocional);
                promocional = personalizadas;
            }

        }

        // Positions default to 1 through 6 in the order client, participants, fidelity,
        // promotional, discounts, DAV notes. They are TreeMap keys, so equal values collide and
        // the later put replaces the earlier block. For example, with client and participants both
        // set to 1, only participants survive, and a position of -1 would replace the fixed lines.
        final int posicaocliente = this.configuracao.getInt(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 1);
        final int posicaoParticipantes = this.configuracao.getInt(Tef.IIiiIiiIIiIi(""), 2);
        final int posicaoFidelidade = this.configuracao.getInt(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 3);
        final int posicaoPromocional = this.configuracao.getInt(Tef.IIiiIiiIIiIi(""), 4);
        final int posicaoDescontos = this.configuracao.getInt(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 5);
        final int posicaoDav = this.configuracao.getInt(Tef.IIiiIiiIIiIi(""), 6);

        // As mensagens fixas ficam antes de todas as posicoes configuraveis
        final Map<Integer, List<String>> mm = new TreeMap<>();
        mm.put(-1, mensagemInicial);
        mm.put(posicaocliente, cliente);
        mm.put(posicaoParticipantes, participantes);
        mm.put(posicaoFidelidade, cartaoFidelidade);
        mm.put(posicaoPromocional, promocional);
        mm.put(posicaoDescontos, descontos);
        mm.put(posicaoDav, davObs);

        // Substitution runs after flattening, over every slot of the array.
        final String[] linhasMensagem = getLinhasMensagem(mm);
        this.substituirVariaveis(linhasMensagem);
        return linhasMensagem;
    }

    /**
     * Copies blocks in ascending key order into a fixed array, skipping null or empty blocks and
     * null lines. Lines beyond capacity are dropped without notice: with 10 non-null lines outside
     * NFC-e/SAT, only the first 8 are kept.
     */
    private String[] getLinhasMensagem(final Map<Integer, List<String>> mensagensMapeadas) {
        final String[] resultado;
        if (this.pc.isNfceOuSat()) {
            resultado = new String[1024];
        } else {
            resultado = new String[8];
        }

        int cont = 0;
        for (final List<String> mensagens : mensagensMapeadas.values()) {
            if (Util.collectionNullOrEmpty(mensagens)) {
                continue;
            }
            for (final String linha : mensagens) {
                if ((linha != null) && (cont < resultado.length)) {
                    resultado[cont++] = linha;
                }
            }
        }
        return resultado;
    }

    /**
     * Each match of the helper-built pattern is replaced by the trimmed value from
     * getValorVariavel, or by empty text when no value is found. The loop starts at index 0 and
     * skips null slots.
     */
    private void substituirVariaveis(final String[] linhasMensagem) {
        final Map<String, Object> campos = this.getValoresCamposMensagemCupom();

        final Pattern pattern = Pattern.compile(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        for (int i = 3 >> 2; i < linhasMensagem.length; i++) {
            if (linhasMensagem[i] == null) {
                continue;
            }
            final StringBuffer buffer = new StringBuffer(64);
            final Matcher matcher = pattern.matcher(linhasMensagem[i]);
            while (matcher.find()) {
                final Object objtemp = this.getValorVariavel(campos, linhasMensagem[i].substring(matcher.start(), matcher.end()));
                matcher.appendReplacement(buffer, objtemp != null ? objtemp.toString().trim() : "");
            }
            matcher.appendTail(buffer);

            // limitarColuna is true exactly when the PDV is not NFC-e/SAT. For example, on a
            // 48-column printer a 55-character line keeps its first 48 characters.
            final boolean limitarColuna = !this.pc.isNfceOuSat() ? (4 ^ 5) != 0 : false;
            if (limitarColuna && (buffer.length() > this.pc.getImpressoraFiscal().getNumeroColunas())) {
                buffer.delete(this.pc.getImpressoraFiscal().getNumeroColunas(), buffer.length());
            }

            // Index 0 keeps its accents, and on ECF that slot normally holds the MD5 line; every
            // later line goes through Util.removerAcentosPdv.
            if (i > 0) {
                linhasMensagem[i] = Util.removerAcentosPdv(buffer.toString());
            } else {
                linhasMensagem[i] = buffer.toString();
            }
        }

    }

    /**
     * Looks up the whole matched token in the prepared field map first. On a miss it drops the
     * token's first two characters and its last one, so a 9-character token leaves 6 characters as
     * the property name. That property is read from the operation through BeanUtil with an empty
     * argument array. BigDecimal and LocalDate results are formatted to text, and other values are
     * returned as they are.
     */
    private Object getValorVariavel(final Map<String, Object> campos, String campo) {
        Object valor = campos.get(campo);
        if (valor == null) {
            try {
                campo = campo.substring(5 >> 1, campo.length() - (5 >> 2));
                valor = BeanUtil.get(this.operacao, campo, new Object[5 >> 3]);
                if (valor instanceof BigDecimal) {
                    valor = Util.bigDecimal2String((BigDecimal) valor, Tef.IIiiIiiIIiIi(""));
                } else if (valor instanceof LocalDate) {
                    valor = Util.formataDataHora((LocalDate) valor, ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
                }
            } catch (final Throwable t) {
                this.pc.getLog().escreve(Log.INFO,
                    Tef.IIiiIiiIIiIi("") + campo + ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
            }
        }
        return valor;
    }

    /**
     * Mensagens com as observações de entrega do DAV.
     * 
     * @return lista de observações
     */
    private List<String> getObservacoesDav() {
        // Wraps the delivery note to the fiscal printer's column count, or to 40 columns when no
        // printer is set; it returns an empty list when there is no DAV or no note.
        final DavPdv dav = this.contexto.getDav();
        if ((dav != null) && !Util.stringNullOrEmpty(dav.getEntregaObservacao())) {
            int numcolunas = 0x78 & 0x2f;
            if (this.pc.getImpressoraFiscal() != null) {
                numcolunas = this.pc.getImpressoraFiscal().getNumeroColunas();
            }
            return Util.wrapStr(dav.getEntregaObservacao(), numcolunas);
        }
        return Collections.emptyList();
    }

    /**
     * Adiciona mensagem com as observações do CFOP nas naturezas
     *
     * @param mensagemInicial lista de mensagens
     */
    private void adicionaMensagemCfop(final List<String> mensagemInicial) {
        // Each CFOP id of the operation is resolved to its nature of operation. A nature with a
        // non-empty invoice note is split by a regex from the helper call, and each piece becomes
        // its own fixed line.
        final List<Long> cfops = OperacaoUtil.getInstance().getCfops(this.operacao.getId());
        for (final Long idcfop : cfops) {
            final NaturezaOperacao natureza = NaturezaOperacaoRN.getInstance().buscarPorId(idcfop);
            if ((natureza != null) && !Util.stringNullOrEmpty(natureza.getObservacaonotafiscal())) {
                Collections.addAll(mensagemInicial, natureza.getObservacaonotafiscal().split(Tef.IIiiIiiIIiIi("")));
            }
        }
    }

    /**
     * Adiciona mensagem com a ordem da venda manual
     *
     * @param mensagemInicial lista de mensagens
     */
    private void adicionaMensagemVendaManual(final List<String> mensagemInicial) {
        // The manual order goes through Util.zeroEsquerda with width 6 and follows a helper-built
        // label.
        if (this.contexto.isVendaManualComCupom()) {
            mensagemInicial.add(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")
                + Util.zeroEsquerda(this.operacao.getManualOrdem(), 0x7e & 7));
        }
    }

    /**
     * Context account lines are copied as they are, and only when the array is non-empty.
     */
    private void adicionaMensagemContaCliente(final List<String> mensagemInicial) {
        if (!Util.arrayNullOrEmpty(this.contexto.getMensagemContaCliente())) {
            Collections.addAll(mensagemInicial, this.contexto.getMensagemContaCliente());
        }
    }

    /**
     * Adiciona mensagem para DAV com o número
     *
     * @param mensagemInicial lista de mensagens
     */
    private void adicionaMensagemDav(final List<String> mensagemInicial) {
        // Picks the label by DAV type: 1 and 5 each have their own text, and any other type gets a
        // default. The number is padded to 10 when the label equals the Tef helper text and to 13
        // otherwise, then appended to the label as one line.
        if (this.contexto.getDav() != null) {
            String tipodav;
            if (this.contexto.getDav().getTipoDav() == (3 & 5)) {
                tipodav = Tef.IIiiIiiIIiIi("");
            } else if (this.contexto.getDav().getTipoDav() == -(-5)) {
                tipodav = ConfiguradorSelfCheckout.IIiiIiiIIiIi("");
            } else {
                tipodav = Tef.IIiiIiiIIiIi("");
            }
            String num = this.contexto.getDav().getNumeroDav();

            // The configured value is used as a regular expression by replaceAll, so every match
            // is removed from the DAV number, and characters such as '.' match more than
            // themselves.
            final String dav = this.configuracao.getString(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), "");

            if (!Util.stringNullOrEmpty(dav)) {
                num = num.replaceAll(dav, "");
            }
            if (tipodav.equals(Tef.IIiiIiiIIiIi(""))) {
                num = Util.zeroEsquerda(num, 0x7e & 0xb);
                tipodav = tipodav + num;
                mensagemInicial.add(tipodav);
            } else {
                num = Util.zeroEsquerda(num, 0xd);
                tipodav = tipodav + num;
                mensagemInicial.add(tipodav);
            }
        }
    }

    /**
     * ECF PDVs get no wallet lines. Otherwise it sums PIX-integration payments per wallet name,
     * keeping first-seen order through LinkedHashMap, then adds a header and one formatted line
     * per wallet. For example, 10.00 and 5.50 in one wallet and 7.00 in another give the header
     * plus lines for 15.50 and 7.00.
     */
    private void addMsgCarteiraDigital(final List<String> mensagemInicial) {
        if (this.pc.isPdvEcf()) {
            return;
        }

        final Map<String, BigDecimal> msg = new LinkedHashMap<>();
        for (final DetalhePagamento dp : this.contexto.getDetalhePagamentos()) {
            if (dp.getFinalizador().getTipoDocumento()
                != TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.getId().intValue()) {
                continue;
            }
            final String carteiraDigital = dp.getPagamento().getCarteiraDigital();
            // A wallet's first payment starts from zero, and later payments to the same wallet
            // accumulate onto it.
            BigDecimal valor = msg.get(carteiraDigital);
            if (valor == null) {
                valor = BigDecimal.ZERO;
            }
            valor = valor.add(dp.getValorLancado());
            msg.put(carteiraDigital, valor);
        }

        if (msg.size() > 0) {
            mensagemInicial.add(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
            for (final Map.Entry<String, BigDecimal> entry : msg.entrySet()) {
                mensagemInicial.add(entry.getKey() + Tef.IIiiIiiIIiIi("")
                    + Util.formataNumero(entry.getValue(), ConfiguradorSelfCheckout.IIiiIiiIIiIi("")));
            }
        }
    }

    /**
     * Adiciona a mensagem do programa Paraíba Legal.
     *
     * @param mensagemInicial lista de mensagens
     */
    private void adicionaMensagemParaibaLegal(final List<String> mensagemInicial) {
        // Runs only for branches whose state equals the helper text, and only when the PDV is not
        // NFC-e.
        if (!this.filial.getEstado().equals(Tef.IIiiIiiIIiIi("")) || this.pc.isNfce()) {
            return;
        }
        // Two fixed lines come first, then one data line with IE, date, COO and value separated by
        // single spaces, each being char 0x20.
        mensagemInicial.add(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        mensagemInicial.add(Tef.IIiiIiiIIiIi(""));
        final StringBuilder msg = new StringBuilder(40);
        // The IE keeps its digits only and is cut to the first 9 when longer: 12 digits keep the
        // first 9, while 9 or fewer are kept whole.
        final String strie = Util.apenasNumeros(this.pc.getEcfIE());
        final String ie;
        if (strie.length() > (0x19 & 0x6f)) {
            ie = strie.substring(3 ^ 3, 0x4f & 0x39);
        } else {
            ie = strie;
        }
        // The net total is turned to text, the helper text is stripped, and the rest is parsed by
        // Integer.valueOf. That call throws NumberFormatException if anything other than an
        // optional sign and digits remains.
        final Integer valor = Integer.valueOf(this.totalizadores.getValorLiquido().toString()
            .replace(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), ""));

        msg.append(ie).append((char) (0x75 & 0x2a));
        msg.append(Util.formataDataHora(this.operacao.getData(), Tef.IIiiIiiIIiIi(""))).append((char) (0x39 & 0x66));
        // The COO is padded to width 6 through formatar with Util.zeroEsquerda, since the third
        // argument evaluates to true.
        msg.append(formatar(this.operacao.getCoo().intValue(), 0x6f & 0x16, 5 >> 2 == 1)).append((char) (0x64 & 0x3b));
        msg.append(valor);
        mensagemInicial.add(msg.toString());
    }

    /**
     * Adiciona mensagem com o percentual de impostos da operação
     *
     * @param mensagemInicial lista de mensagens
     */
    private void adicionaMensagemImposto(final List<String> mensagemInicial) {
        // Tax lines come from ItemRN for this operation and the branch state, and every returned
        // element is appended.
        Collections.addAll(mensagemInicial,
            ItemRN.getInstance().getMensagemImposto(this.operacao.getId(), this.filial.getEstado()));
    }

    private void addMensagemIcmsDesonerado(final List<String> mensagemInicial) {
        final BigDecimal icms = this.totalizadores.getIncentivoFiscal();
        // A line is added only when the incentive total is above zero; zero or negative values add
        // nothing.
        if (icms.compareTo(BigDecimal.ZERO) > 0) {
            mensagemInicial.add(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")
                + Util.formataNumero(icms, Tef.IIiiIiiIIiIi("")));
        }
    }

    /**
     * Adiciona mensagem do comprovante TEF reduzido no corpo do cupom fiscal. Essa mensagem será adicionada somente se
     * houver um único comprovante TEF e as linhas restantes da mensagem comportarem o comprovante.
     */
    private void addMsgComprovanteTefReduzido(final List<String> mensagemInicial) {
        // Counts every payment that carries a TEF receipt and remembers the first one whose
        // reduced form has lines. The reduced receipt is used only when exactly one payment
        // carries a receipt, so two TEF payments disable it even if only one has reduced lines.
        ComprovanteTef comprovanteTef = null;
        int countComprovantesTef = 3 >> 2;
        for (final DetalhePagamento detalhePagamento : this.contexto.getDetalhePagamentos()) {
            if (detalhePagamento.getComprovanteTef() != null) {
                final List<String> comprovanteReduzido = detalhePagamento.getComprovanteTef().getComprovanteReduzido();
                countComprovantesTef++;
                if (!comprovanteReduzido.isEmpty() && (comprovanteTef == null)) {
                    comprovanteTef = detalhePagamento.getComprovanteTef();
                }
            }
        }

        if ((comprovanteTef != null) && (countComprovantesTef == -(-1))) {
            // Room is 8 minus the lines already gathered: with 5 fixed lines, a 3-line reduced
            // receipt fits (8 - 5 = 3) but a 4-line one does not. When it fits, the receipt is
            // marked through setReduzidoVaiSerImpressoMensagemCupom(true) and its lines are
            // appended.
            final int espaco = (0x3b & 0x4c) - mensagemInicial.size();
            if (espaco >= comprovanteTef.getComprovanteReduzido().size()) {
                comprovanteTef.setReduzidoVaiSerImpressoMensagemCupom((2 ^ 3) != 0);
                for (final String text : comprovanteTef.getComprovanteReduzido()) {
                    mensagemInicial.add(text);
                }
            }
        }
    }

    /**
     * When the configured value equals the helper text, the default participant message is used;
     * otherwise that value and a second configured line are added. addLinha drops empty entries,
     * so the block may end up empty.
     */
    private List<String> getMensagemParticipantes() {
        final List<String> msg = new ArrayList<>();
        final String valor = this.configuracao.getString(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        if (valor.equals(Tef.IIiiIiiIIiIi(""))) {
            this.addLinha(msg, this.configuracao.getMensagemParticipantePadrao());
        } else {
            final String valorCodigo = this.configuracao.getString(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
            this.addLinha(msg, valor);
            this.addLinha(msg, valorCodigo);
        }
        return msg;
    }

    /**
     * Returns nothing unless all of these hold: a client is identified with a CPF/CNPJ, the PDV is
     * not NFC-e, the operation's NFC-e model is absent or not MEI_PDV, and the operation does not
     * omit the client.
     */
    private List<String> getMensagemCliente() {
        if (!((this.contexto.getClienteIdentificado() != null)
            && (this.contexto.getClienteIdentificado().getCpfCnpj() != null) && !this.pc.isNfce()
            && ((this.operacao.getModeloNfce() == null)
                || !this.operacao.getModeloNfce().equals(ModeloNotaFiscal.MEI_PDV.getId()))
            && !this.operacao.isOmitirClienteDocFiscal())) {
            return Collections.emptyList();
        }
        final String[] mensagemCliente;
        // Lines come either from the default client message or from four settings whose keys end
        // in 1 to 4; null or empty entries are dropped afterwards.
        if (this.configuracao.getString(Tef.IIiiIiiIIiIi("")).equals(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
            mensagemCliente = this.configuracao.getMensagemClientePadrao();
        } else {
            mensagemCliente = new String[4];
            for (int i = 3 & 4; i < mensagemCliente.length; i++) {
                final String msg = this.configuracao.getString(Tef.IIiiIiiIIiIi("") + (i + 1));
                mensagemCliente[i] = msg;
            }
        }
        final List<String> clienteParametrizado = new ArrayList<>();
        for (final String str : mensagemCliente) {
            if (!Util.stringNullOrEmpty(str)) {
                clienteParametrizado.add(str);
            }
        }
        return clienteParametrizado;
    }

    private List<String> getMensagemCartaoFidelidade() {
        // Needs the fidelity card feature to be active and a sale operation. The line is chosen by
        // whether the identified client has a fidelity card, and an empty configured text yields
        // an empty list.
        if (!FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CARTAO_FIDELIDADE)) {
            return Collections.emptyList();
        }

        if (this.operacao.getTipo() != TipoOperacao.VENDA) {
            return Collections.emptyList();
        }

        final List<String> cartoes = new ArrayList<>();

        final String msg;
        if (this.contexto.getClienteIdentificado().isCartaofidelidade()) {
            msg = this.configuracao.getString(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        } else {
            msg = this.configuracao.getString(Tef.IIiiIiiIIiIi(""));
        }
        if (!Util.stringNullOrEmpty(msg)) {
            cartoes.add(msg);
        }
        return cartoes;
    }

    /**
     * Totals are queried only when the discount template is configured. The template is added as
     * one line only when some total it references is positive. For example, a template naming only
     * the promotion field, with a promotion total of 0 and an item total of 3.00, is not printed.
     */
    private List<String> getMensagemDescontoPromocao() {
        final List<String> msg = new ArrayList<>();
        final String descontos = this.configuracao.getString(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
        if (!Util.stringNullOrEmpty(descontos)) {
            final BigDecimal[] scdescontoPromocao = this.getDescontos();

            // Indices 0 to 3 must follow getDescontos' order of item, promotion, subtotal, total;
            // only the first three are stored in fields for substitution.
            this.totalDescontoItem = scdescontoPromocao[0];
            this.totalDescontoPromocao = scdescontoPromocao[5 >> 2];
            this.totalDescontoSubtotal = scdescontoPromocao[1 ^ 3];
            final BigDecimal totalDescontos = scdescontoPromocao[-(-3)];

            final boolean msgValida = (this.totalDescontoPromocao.compareTo(BigDecimal.ZERO) > 0
                && this.contemCampo(descontos, CamposMensagemDescontos.DESCONTO_PROMOCAO))
                || (this.totalDescontoItem.compareTo(BigDecimal.ZERO) > 0
                    && this.contemCampo(descontos, CamposMensagemDescontos.DESCONTO_ITEM))
                || (this.totalDescontoSubtotal.compareTo(BigDecimal.ZERO) > 0
                    && this.contemCampo(descontos, CamposMensagemDescontos.DESCONTO_SUBTOTAL))
                || (totalDescontos.compareTo(BigDecimal.ZERO) > 0
                    && this.contemCampo(descontos, CamposMensagemDescontos.TOTAL_DESCONTO));
            if (msgValida) {
                msg.add(descontos);
            }
        }
        return msg;
    }

    /**
     * A plain substring test for the field id inside the template.
     */
    private boolean contemCampo(final String mensagem, final CamposMensagemDescontos campo) {
        return mensagem.contains(campo.getId());
    }

    /**
     * Returns null rather than an empty list when the context holds no custom lines;
     * getMensagemCupomFiscal relies on that to leave the promotional block unchanged.
     */
    private List<String> getMensagemPersonalizada() {
        List<String> mensagemPersonalizada = null;
        if (this.contexto.getMensagemCupomFiscalPersonalizada() != null) {
            mensagemPersonalizada = new ArrayList<>();
            for (final String s : this.contexto.getMensagemCupomFiscalPersonalizada()) {
                if (!Util.stringNullOrEmpty(s)) {
                    mensagemPersonalizada.add(s);
                }
            }
        }

        return mensagemPersonalizada;
    }

    /**
     * Reads settings whose keys end in 1 through 20 and keeps the non-empty ones in numeric order;
     * an empty key such as 3 does not stop the scan.
     */
    private List<String> getMensagemPromocional() {
        final List<String> mensagemPromocional = new ArrayList<>();
        for (int i = -(-1); i <= 20; i++) {
            final String str = this.configuracao.getString(Tef.IIiiIiiIIiIi("") + i, "");
            if (!Util.stringNullOrEmpty(str)) {
                mensagemPromocional.add(str);
            }
        }
        return mensagemPromocional;
    }

    /**
     * Builds the token-to-value map for substituirVariaveis, keyed by the field ids of the message
     * enums, so a whole matched token must equal an id to hit. Discount values come from the
     * shared fields and print as zero if getMensagemDescontoPromocao did not run.
     */
    private Map<String, Object> getValoresCamposMensagemCupom() {
        final Map<String, Object> campos = new HashMap<>();

        BigDecimal pontosFidelidadeTotais = BigDecimal.ZERO;
        // Total points apply only to a non-default client: accumulated points plus this
        // operation's points minus points redeemed, for example 100 + 12 - 30 = 82. Otherwise the
        // total stays zero.
        if (!this.contexto.isClienteIdentificadoDefault()) {
            final BigDecimal cartaoFidelidadePontosAbatidos = new BigDecimal(this.operacao.getPontosAbatidos());
            final BigDecimal cartaoFidelidadePontos = this.operacao.getCartaoFidelidadePontos();
            pontosFidelidadeTotais = this.contexto.getClienteIdentificado().getPontosAcumulados()
                .add(cartaoFidelidadePontos).subtract(cartaoFidelidadePontosAbatidos);
        }

        campos.put(CamposMensagemCartaoFidelidade.CARTAOFIDELIDADEPONTOS.getId(),
            Util.formataNumero(this.operacao.getCartaoFidelidadePontos(), ConfiguradorSelfCheckout.IIiiIiiIIiIi(""),
                0xe & 0x7b));
        campos.put(CamposMensagemCartaoFidelidade.CARTAOFIDELIDADETOTALPONTOS.getId(),
            Util.formataNumero(pontosFidelidadeTotais, Tef.IIiiIiiIIiIi(""), 0x1b & 0x6e));
        campos.put(CamposMensagemParticipante.CODIGO_OPERADOR.getId(), this.pc.getUsuario().getCodigo());
        campos.put(CamposMensagemParticipante.NOME_OPERADOR.getId(), this.pc.getUsuario().getNome());
        campos.put(CamposMensagemDescontos.DESCONTO_PROMOCAO.getId(),
            Util.formataNumero(this.totalDescontoPromocao, ConfiguradorSelfCheckout.IIiiIiiIIiIi("")));
        campos.put(CamposMensagemDescontos.DESCONTO_ITEM.getId(),
            Util.formataNumero(this.totalDescontoItem, Tef.IIiiIiiIIiIi("")));
        campos.put(CamposMensagemDescontos.DESCONTO_SUBTOTAL.getId(),
            Util.formataNumero(this.totalDescontoSubtotal, ConfiguradorSelfCheckout.IIiiIiiIIiIi("")));
        // TOTAL_DESCONTO is recomputed from the three fields rather than taken from the query's
        // fourth value.
        campos.put(CamposMensagemDescontos.TOTAL_DESCONTO.getId(), Util.formataNumero(
            this.totalDescontoPromocao.add(this.totalDescontoItem).add(this.totalDescontoSubtotal),
            Tef.IIiiIiiIIiIi("")));

        // Seller tokens are set only when a last seller code exists and resolves to an entity;
        // otherwise they fall through to the operation property lookup in getValorVariavel.
        final String codigoUltimoVendedor = this.getUltimoVendedor();
        if (!Util.stringNullOrEmpty(codigoUltimoVendedor)) {
            final Entidade vendedor = EntidadeRN.getInstance().buscarPorCodigo(codigoUltimoVendedor);
            if (vendedor != null) {
                campos.put(CamposMensagemParticipante.CODIGO_VENDEDOR.getId(), vendedor.getCodigo());
                campos.put(CamposMensagemParticipante.NOME_VENDEDOR.getId(), vendedor.getNome());
            }
        }

        final Cliente cliente = this.contexto.getClienteIdentificado();
        if (cliente != null) {
            // The company name falls back to the client's name when empty.
            final String razaoSocial =
                Util.stringNullOrEmpty(cliente.getRazaoSocial()) ? cliente.getNome() : cliente.getRazaoSocial();
            String telefone = cliente.getTelefone();
            // A phone that starts with the helper prefix is rebuilt from two Util.subString pieces
            // of the original, with helper texts around them; other phones are kept as they are.
            if ((telefone != null) && telefone.startsWith(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""))) {
                telefone = Tef.IIiiIiiIIiIi("") + Util.subString(telefone, -(-5), -(-2))
                    + ConfiguradorSelfCheckout.IIiiIiiIIiIi("") + Util.subString(telefone, 0x2b & 0x5c);
            }
            campos.put(CamposMensagemCliente.CODIGOCLIENTE.getId(), cliente.getCodigo());
            // The CPF/CNPJ goes through pc.ocultarCpfCnpj before it is placed in the map.
            campos.put(CamposMensagemCliente.CNPJCPFCLIENTE.getId(), this.pc.ocultarCpfCnpj(cliente.getCpfCnpj()));
            campos.put(CamposMensagemCliente.RAZAOSOCIALCLIENTE.getId(), razaoSocial);
            campos.put(CamposMensagemCliente.IECLIENTE.getId(), cliente.getInscricaoEstadual());
            campos.put(CamposMensagemCliente.NOMECLIENTE.getId(), cliente.getNome());
            campos.put(CamposMensagemCliente.ENDERECOCLIENTE.getId(), cliente.getEndereco());
            campos.put(CamposMensagemCliente.NUMEROENDERECOCLIENTE.getId(), cliente.getNumero());
            campos.put(CamposMensagemCliente.BAIRROCLIENTE.getId(), cliente.getBairro());
            campos.put(CamposMensagemCliente.CIDADECLIENTE.getId(), cliente.getCidade());
            campos.put(CamposMensagemCliente.CEP.getId(), cliente.getCep());
            campos.put(CamposMensagemCliente.ESTADOCLIENTE.getId(), cliente.getEstado());
            campos.put(CamposMensagemCliente.TELEFONECLIENTE.getId(), telefone);
            // The prepaid balance token is set only when the client has a balance; otherwise that
            // token falls through to the operation lookup.
            if (cliente.getSaldoPrePago() != null) {
                campos.put(CamposMensagemCliente.SALDOPREPAGO.getId(),
                    Util.formataNumero(cliente.getSaldoPrePago(), 0x7e & 0xb));
            }
        }

        return campos;
    }

    private void addLinha(final List<String> linhas, final String linha) {
        // Null and empty lines are skipped, so callers can pass settings straight in.
        if (!Util.stringNullOrEmpty(linha)) {
            linhas.add(linha);
        }
    }

    /**
     * Pads the decimal text of dado to tamanho, using Util.zeroEsquerda when esquerda is true and
     * Util.padr otherwise.
     */
    private static String formatar(final int dado, final int tamanho, final boolean esquerda) {
        if (esquerda) {
            return Util.zeroEsquerda(Integer.toString(dado), tamanho);
        }
        return Util.padr(Integer.toString(dado), tamanho);
    }

    /**
     * Runs one aggregate query over the operation's rows and sums five columns. Rows are filtered
     * by operation id, by a flag equal to NAO and by a kit type other than KIT_PAI. Item and
     * subtotal discounts each come from one column, and promotion adds three columns together. The
     * fourth element is the sum of the other three, which getMensagemDescontoPromocao reads by
     * index.
     */
    private BigDecimal[] getDescontos() {
        final USelect select = new USelect(Tef.IIiiIiiIIiIi(""));
        select.add(new Referencia(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")));
        select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
        select.add(new Referencia(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")));
        select.add(new ColunaSQL(Funcao.SUM, Tef.IIiiIiiIIiIi(""),
            ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), new Object[3 >> 2]));
        select.add(new ColunaSQL(Funcao.SUM, Tef.IIiiIiiIIiIi(""),
            ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), new Object[3 & 4]));
        select.add(new ColunaSQL(Funcao.SUM, Tef.IIiiIiiIIiIi(""),
            ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), new Object[5 >> 3]));
        select.add(new ColunaSQL(Funcao.SUM, Tef.IIiiIiiIIiIi(""),
            ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), new Object[2 & 5]));
        select.add(new ColunaSQL(Funcao.SUM, Tef.IIiiIiiIIiIi(""),
            ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), new Object[3 & 4]));
        select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, this.contexto.getOperacao().getId()));
        select.add(new Condicao(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL,
            EnumSimNao.NAO.getId().intValue()));
        select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));

        final Sql sql = new Sql(select);
        sql.executaQuery();
        sql.next();
        final BigDecimal totalDescontoItem = sql.getBigDecimal(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 5 >> 1);
        final BigDecimal totalDescontoPromocao = sql.getBigDecimal(Tef.IIiiIiiIIiIi(""), 5 >> 1)
            .add(sql.getBigDecimal(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")))
            .add(sql.getBigDecimal(Tef.IIiiIiiIIiIi("")));
        final BigDecimal totalDescontoSubtotal = sql.getBigDecimal(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), 5 >> 1);
        final BigDecimal totalDescontos = totalDescontoItem.add(totalDescontoPromocao).add(totalDescontoSubtotal);
        sql.close();
        return new BigDecimal[] { totalDescontoItem, totalDescontoPromocao, totalDescontoSubtotal, totalDescontos };
    }

    @SneakyThrows
    private String getUltimoVendedor() {
        final USelect select = new USelect(Tef.IIiiIiiIIiIi(""))
            .add(new ColunaSQL(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")))
            .add(new Referencia(Tef.IIiiIiiIIiIi("")))
            .add(new Referencia(ConfiguradorSelfCheckout.IIiiIiiIIiIi("")))
            .add(new Referencia(Tef.IIiiIiiIIiIi("")))
            .add(new Condicao(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), Operador.IGUAL,
                this.contexto.getOperacao().getId()))
            .add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, 3 & 4))
            .add(new Condicao(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""), Operador.DIFERENTE, ""));
        select.add(new Ordem(Tef.IIiiIiiIIiIi(""), -(-1) != 0));
        select.setLimit(3 >> 1);
        try (Sql sql = new Sql(select)) {
            sql.executaQuery();
            if (sql.next()) {
                return sql.getString(ConfiguradorSelfCheckout.IIiiIiiIIiIi(""));
            }
            return null;
        }
    }

    /**
     * Decodifica um texto usando como chave o nome do método e da classe que chamaram este método.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        // Stack frame 1 is the direct caller, so the key is the caller's method name followed by
        // its class name, and the output depends on where the method is called from.
        final StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        final String chave = new StringBuffer(chamador.getClassName()).insert(0, chamador.getMethodName()).toString();
        final int ultimaPosicaoChave = chave.length() - 1;
        final String cifrado = (String) texto;
        // Walks the text from its end. Each key character covers two text characters: the later
        // one is XORed with 32 and the earlier with 83, then the key steps back and wraps to its
        // end. For example, a 5-character text with a 3-character key uses key index 2 for
        // positions 4 and 3, index 1 for 2 and 1, and index 0 for 0. An empty text yields an empty
        // string, and a non-String argument fails the cast.
        final int tamanho = cifrado.length();
        final char[] resultado = new char[tamanho];
        int posicaoChave = ultimaPosicaoChave;
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            resultado[posicao] = (char) (32 ^ (cifrado.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            if (posicao < 0) {
                break;
            }
            resultado[posicao] = (char) (83 ^ (cifrado.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(resultado);
    }

}
