/*
 * Builds a voucher receipt as a list of text lines: header, branch name, an optional reference to
 * the originating operation, issue date, customer name and CPF/CNPJ, the value, and optional
 * document lines. The constructor captures the PdvControl singleton and its non-fiscal printer
 * along with the data to print. getComprovante then reads a branch setting and the fiscal
 * printer's column count and appends lines to one list. It relies on getDescricaoOperacao to pick
 * the reference text by document model, imprimirValor for the value block, and centralizar for
 * headings.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Model.CupomVinculado;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.Cliente;

public class ComprovanteContraVale {
    private PdvControl pc;
    private ImpressoraNaoFiscal impNaoFisc;
    private Cliente cliente;
    private Operacao operacao;
    private String documento;
    private BigDecimal valor;
    private LocalDate dataEmissao;
    /**
     * Created only in the constructor and only appended to, so a second getComprovante call on the
     * same instance returns the lines of both runs in one list.
     */
    private List<String> comprovante;

    public ComprovanteContraVale(final Cliente cliente, final Operacao operacao, final String documento,
            final BigDecimal valor, final LocalDate data) {
        this.pc = PdvControl.getPdvControl();
        this.impNaoFisc = this.pc.getImpressoraNaoFiscal();
        this.comprovante = new ArrayList<>();
        this.cliente = cliente;
        this.operacao = operacao;
        this.documento = documento;
        this.valor = valor;
        this.dataEmissao = data;
    }

    public List<String> getComprovante(final boolean credito) {
        // A null or zero value for this branch setting leaves out both document lines built below.
        Long imprimirDocumento = PropriedadeRN.getInstance()
                .getPropriedadeLong(this.pc.getSessao().getFilial(), 0x4b77 & 0x37fa);
        // Every filler line and centred heading uses this column count from the fiscal printer,
        // even when a non-fiscal printer is present.
        int colunas = this.pc.getImpressoraFiscal().getNumeroColunas();
        String descricaoOperacao = getDescricaoOperacao(this.operacao, this.pc);

        this.comprovante.add("");
        this.comprovante.add(Util.replicate(CupomVinculado.IIiiIiiIIiIi(""), colunas));
        this.comprovante.add(centralizar(KitInteligenteUtil.IIiiIiiIIiIi(""), colunas));
        this.comprovante.add("");
        this.comprovante.add(centralizar(this.pc.getSessao().getFilial().getNome(), colunas));
        this.comprovante.add("");
        if (!Util.stringNullOrEmpty(descricaoOperacao)) {
            this.comprovante.add(descricaoOperacao);
        }
        if (!Util.longNullOuZero(imprimirDocumento)) {
            // Inserting at offset 0 into an empty builder places the label first, then the
            // document text follows.
            this.comprovante.add(new StringBuilder().insert(0x4 & 0x3, CupomVinculado.IIiiIiiIIiIi("")).append(this.documento).toString());
        }

        this.comprovante.add(new StringBuilder().insert(5 >> 3, KitInteligenteUtil.IIiiIiiIIiIi("")).append(Util.formataDataHora(this.dataEmissao, CupomVinculado.IIiiIiiIIiIi(""))).toString());
        this.comprovante.add(new StringBuilder().insert(0x4 & 0x3, KitInteligenteUtil.IIiiIiiIIiIi("")).append(this.cliente.getNome()).toString());
        this.comprovante.add(new StringBuilder().insert(0x3 >> 2, CupomVinculado.IIiiIiiIIiIi("")).append(this.cliente.getCpfCnpj()).toString());

        imprimirValor(credito, colunas);
        // This second document line has two extra conditions the first one lacks: the PDV must not
        // be an ECF and the document text must be non-empty.
        if ((!this.pc.isPdvEcf()) && (!Util.stringNullOrEmpty(this.documento))
                && (!Util.longNullOuZero(imprimirDocumento))) {
            this.comprovante.add("");
            this.comprovante.add(new StringBuilder().insert(0x3 ^ 0x3, KitInteligenteUtil.IIiiIiiIIiIi("")).append(this.documento).toString());
            this.comprovante.add("");
        }
        return this.comprovante;
    }

    /**
     * The layout depends on whether a non-fiscal printer was found at construction. With one, a
     * blank line comes before the label, description and value. Without one, the description comes
     * first. Two blank lines always follow. For a non-credit voucher, a final line is added with a
     * description padded by repeated text.
     */
    private void imprimirValor(final boolean credito, final int colunas) {
        String descricao = credito ? CupomVinculado.IIiiIiiIIiIi("") : KitInteligenteUtil.IIiiIiiIIiIi("");
        // The formatted number is trimmed so that surrounding spaces from formatting do not widen
        // the line.
        String valorStr = new StringBuilder().insert(0x4 & 0x3, CupomVinculado.IIiiIiiIIiIi("")).append(Util.formataNumero(this.valor, KitInteligenteUtil.IIiiIiiIIiIi(""), 0x2a & 0x5f).trim()).toString();
        if (this.impNaoFisc != null) {
            this.comprovante.add("");
            this.comprovante.add(new StringBuilder().insert(0x3 >> 2, CupomVinculado.IIiiIiiIIiIi("")).append(descricao).append(KitInteligenteUtil.IIiiIiiIIiIi("")).append(valorStr).toString());
        } else {
            this.comprovante.add(new StringBuilder().insert(0x2 & 0x5, descricao).append(CupomVinculado.IIiiIiiIIiIi("")).append(valorStr).toString());
        }
        this.comprovante.add("");
        this.comprovante.add("");

        if (!credito) {
            descricao = KitInteligenteUtil.IIiiIiiIIiIi("");
            // The padding count is colunas minus the description length, so with 48 columns and a
            // 10-character description the piece is repeated 38 times to fill the line.
            this.comprovante.add(new StringBuilder().insert(0x2 & 0x5, descricao)
                    .append(Util.replicate(CupomVinculado.IIiiIiiIIiIi(""), colunas - descricao.length())).toString());
        }
    }

    /**
     * Only left padding is added: with 48 columns and a 20-character text, (48 - 20) / 2 = 14
     * padding characters come before the text. An odd remainder is dropped by integer division.
     */
    private String centralizar(final String descricao, final int colunas) {
        int tamanho = descricao.length();
        return new StringBuilder().insert(0x3 ^ 0x3, Util.replicate((char)(0x7e & 0x21), (colunas - tamanho) / (5 >> 1))).append(descricao)
                .toString();
    }

    /**
     * Returns an empty string when the operation is null or its model matches none of the three
     * known ids. A null model means a fiscal-printer operation, whose COO is printed. The COO is
     * taken from the operation, or, when it is zero, read from the fiscal printer.
     */
    private static String getDescricaoOperacao(final Operacao operacao, final PdvControl pc) {
        String retorno = "";

        if (operacao != null) {
            String modeloNfce = operacao.getModeloNfce();
            if (modeloNfce == null) {
                int coo = operacao.getCoo().intValue();
                if (coo == 0) {
                    coo = pc.getImpressoraFiscal().getCOO(0x2 & 0x5);
                }
                retorno = new StringBuilder().insert(0x3 ^ 0x3, KitInteligenteUtil.IIiiIiiIIiIi("")).append(coo).toString();
            } else if (modeloNfce.equals(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId())) {
                retorno = new StringBuilder().insert(0x2 & 0x5, CupomVinculado.IIiiIiiIIiIi("")).append(operacao.getSerieNfce())
                        .append(KitInteligenteUtil.IIiiIiiIIiIi("")).append(operacao.getNumeroNfce()).toString();
            } else if (modeloNfce.equals(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId())) {
                retorno = new StringBuilder().insert(0x2 & 0x5, CupomVinculado.IIiiIiiIIiIi("")).append(operacao.getSatSerie())
                        .append(KitInteligenteUtil.IIiiIiiIIiIi("")).append(operacao.getNumeroNfce()).toString();
            } else if (modeloNfce.equals(ModeloNotaFiscal.MEI_PDV.getId())) {
                retorno = new StringBuilder().insert(0x4 & 0x3, CupomVinculado.IIiiIiiIIiIi("")).append(operacao.getCoo()).toString();
            }
        }

        return retorno;
    }

    /**
     * Walks the characters from last to first, XORing them alternately with the first and second
     * computed keys. For length 3, index 2 uses the first key, index 1 the second and index 0 the
     * first. An empty string returns empty.
     */
    public static String decodificar(Object obj) {
        String encrypted = (String)obj;

        int len = encrypted.length();
        char[] chars = new char[len];

        int restante = len - (5 >> 2);

        int chave1 = -(-2) << -(-3) ^ (-(-3) ^ -(-5));
        int chave2 = (5 >> 1 ^ -(-5)) << -(-3) ^ -(-5);
        int chave3 = -(-4) << -(-3) ^ (5 >> 1 ^ -(-5));

        while (restante >= 0) {
            int idx1 = restante--;
            chars[idx1] = (char)(encrypted.charAt(idx1) ^ chave1);
            if (restante < 0)
                break;
            int idx2 = restante--;
            chars[idx2] = (char)(encrypted.charAt(idx2) ^ chave2);
        }

        return new String(chars);
    }

    /**
     * The argument is only cast and returned, so a non-String argument throws ClassCastException.
     * decifra and decodifica below behave the same way.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    public static String decifra(Object texto) {
        return (String) texto;
    }

    public static String decodifica(Object texto) {
        return (String) texto;
    }
}
