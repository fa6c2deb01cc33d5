package Sistema.ImpressorasFiscais;
import Sistema.Model.DetalheItem;
import Sistema.Model.TotalizadorOperacao;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal {

    private PrintWriter gravador;

    public File getArquivoSaidaEcf() {
        try {
            File arquivo = new File(FinanciamentoPretendido.IIiiIiiIIiIi(""));

            if (arquivo.exists()) {
                if (!arquivo.delete()) {
                    throw new UnicoException(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + arquivo);
                }
            }

            if (!arquivo.createNewFile()) {
                throw new UnicoException(ComprovanteTef.IIiiIiiIIiIi(""), FinanciamentoPretendido.IIiiIiiIIiIi("") + arquivo);
            }

            return arquivo;
        } catch (IOException e) {
            throw new UnicoException(ComprovanteTef.IIiiIiiIIiIi(""), e);
        }
    }

    public PrintWriter getGravador() {
        try {
            if (gravador == null) {
                gravador = new PrintWriter(getArquivoSaidaEcf());
            }

            return gravador;
        } catch (FileNotFoundException e) {
            throw new UnicoException(FinanciamentoPretendido.IIiiIiiIIiIi(""), e);
        }
    }

    public void setGravador(PrintWriter gravador) {
        this.gravador = gravador;
    }

    @Override
    public Map<String, BigDecimal> getTotalizadoresCupomFiscal(Map<String, TotalizadorOperacao> mapTotalizadoresExistentes) {
        Map<String, BigDecimal> mapValores = new HashMap<>();

        for (int i = 0; i < getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")); i++) {
            String descricao = getVariavelString(FinanciamentoPretendido.IIiiIiiIIiIi("") + i);
            BigDecimal valor = getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("") + i
                    + FinanciamentoPretendido.IIiiIiiIIiIi("") + ComprovanteTef.IIiiIiiIIiIi(""));
            mapValores.put(descricao, valor);
        }

        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));
        mapValores.put(FinanciamentoPretendido.IIiiIiiIIiIi(""), getVariavelBigDecimal(ComprovanteTef.IIiiIiiIIiIi("")));

        return mapValores;
    }

    @Override
    public boolean defineMeioPagamento(int indice, String meioPagamento, boolean bRandom) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalMeiosPagamento = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        String descricao = meioPagamento;
        if (!meioPagamento.equalsIgnoreCase(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            descricao = descricao + ComprovanteTef.IIiiIiiIIiIi("");
        }
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalMeiosPagamento + ComprovanteTef.IIiiIiiIIiIi(""), descricao);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalMeiosPagamento + ComprovanteTef.IIiiIiiIIiIi(""), BigDecimal.ZERO);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalMeiosPagamento + 1);
        log(ComprovanteTef.IIiiIiiIIiIi("") + meioPagamento + FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean defineTotalizadorNaoFiscal(int indice, String opcao) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalPagamentosNaoFiscais = getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalPagamentosNaoFiscais + ComprovanteTef.IIiiIiiIIiIi(""), opcao);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalPagamentosNaoFiscais + ComprovanteTef.IIiiIiiIIiIi(""), BigDecimal.ZERO);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalPagamentosNaoFiscais + 1);
        log(ComprovanteTef.IIiiIiiIIiIi("") + opcao + FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean isISS) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalTotalizadores = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        String s = Util.formataNumero(aliquota, ComprovanteTef.IIiiIiiIIiIi(""), 2)
                .replaceAll(FinanciamentoPretendido.IIiiIiiIIiIi(""), "");
        s = Util.zeroEsquerda(s, 4);
        s = (isISS ? ComprovanteTef.IIiiIiiIIiIi("") : FinanciamentoPretendido.IIiiIiiIIiIi("")) + s;

        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + totalTotalizadores, s);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + totalTotalizadores + ComprovanteTef.IIiiIiiIIiIi(""), BigDecimal.ZERO);
        setVariavel(FinanciamentoPretendido.IIiiIiiIIiIi(""), totalTotalizadores + 1);
        log(ComprovanteTef.IIiiIiiIIiIi("") + (isISS ? FinanciamentoPretendido.IIiiIiiIIiIi("") : ComprovanteTef.IIiiIiiIIiIi(""))
                + aliquota + FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean defineRelatorioGerencial(int indice, String descricao) {
        if (!impressoraLigada()) {
            return false;
        }

        int totalRelatoriosGerenciais = getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + totalRelatoriosGerenciais + FinanciamentoPretendido.IIiiIiiIIiIi(""), descricao);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi("") + totalRelatoriosGerenciais + FinanciamentoPretendido.IIiiIiiIIiIi(""), 0);
        setVariavel(ComprovanteTef.IIiiIiiIIiIi(""), totalRelatoriosGerenciais + 1);
        log(FinanciamentoPretendido.IIiiIiiIIiIi("") + descricao + ComprovanteTef.IIiiIiiIIiIi(""));

        return true;
    }

    @Override
    public boolean cancelaAcrescimoItem(DetalheItem detalheItem) {
        Item item = detalheItem.getItem();

        if (!impressoraLigada()) {
            return false;
        }

        int iItemEcf = item.getItemEcf().intValue() - 1;

        if (getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) != 1) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }

        if (getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }

        if (!existeVariavel(FinanciamentoPretendido.IIiiIiiIIiIi("") + iItemEcf + ComprovanteTef.IIiiIiiIIiIi(""))) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }

        if (getVariavelBoolean(ComprovanteTef.IIiiIiiIIiIi("") + iItemEcf + FinanciamentoPretendido.IIiiIiiIIiIi(""))) {
            erro(ComprovanteTef.IIiiIiiIIiIi(""));
            return false;
        }

        if (getVariavelBigDecimal(FinanciamentoPretendido.IIiiIiiIIiIi("") + iItemEcf + ComprovanteTef.IIiiIiiIIiIi("")).compareTo(BigDecimal.ZERO) >= 0) {
            erro(FinanciamentoPretendido.IIiiIiiIIiIi(""));
            return false;
        }

        BigDecimal valor = processaCancelamentoAcrescimoItem(iItemEcf);
        log(Util.padl(ComprovanteTef.IIiiIiiIIiIi("") + (iItemEcf + 1), 25) + Util.formataNumero(valor.negate(), 19));
        atualizaTotalizadoresCupomFiscal();

        return true;
    }

    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }

    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        return BigDecimal.TEN;
    }

    @Override
    public int getReducoesZRestantes() {
        return 999;
    }

    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return true;
    }

    @Override
    public int getStatusPapel() {
        if (impressoraLigada()) {
            return getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi(""));
        }

        return 4;
    }

    @Override
    public boolean isProgramacaoHabilitada() {
        return true;
    }

    @Override
    public byte programacaoRequerNumeros() {
        return 0;
    }

    @Override
    public boolean refazGrandeTotal() {
        return false;
    }

    @Override
    public boolean capturaTotalizadores() {
        return true;
    }

    @Override
    public int getNumeroColunas() {
        return 50;
    }

    @Override
    public String trataFonte(String expressao) {
        return expressao;
    }

    @Override
    public int getCER(String identificadorFabricante) {
        if (impressoraLigada()) {
            return getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("") + identificadorFabricante + ComprovanteTef.IIiiIiiIIiIi(""));
        }

        return 4;
    }

    @Override
    public boolean isDescontoISSHabilitado() {
        if (impressoraLigada()) {
            return getVariavelBoolean(FinanciamentoPretendido.IIiiIiiIIiIi(""));
        }

        return false;
    }

    @Override
    public boolean downloadMF(LocalDate ip_DataInicial, LocalDate ip_DataFinal, String tipoDownload) {
        setMensagemErro(FinanciamentoPretendido.IIiiIiiIIiIi(""));

        return false;
    }

    @Override
    public boolean downloadMFD(LocalDate ip_DataInicial, LocalDate ip_DataFinal, String tipoDownload) {
        setMensagemErro(ComprovanteTef.IIiiIiiIIiIi(""));

        return false;
    }

    @Override
    public String getCodigoNacionalEcf() {
        return ComprovanteTef.IIiiIiiIIiIi("");
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
