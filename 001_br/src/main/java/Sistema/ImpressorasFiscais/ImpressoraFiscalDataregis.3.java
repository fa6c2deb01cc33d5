package Sistema.ImpressorasFiscais;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;
import Sistema.Util.INIFile;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {

    private int handle;
    private DllG2_DataRegis DLLG2;

    @Override
    public boolean avancaPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 4);
        DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi(""));
        return true;
    }

    @Override
    public String getNumeroSerie() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String numeroSerie = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            return Util.left(numeroSerie, 20);
        } else {
            return null;
        }
    }

    @Override
    public Integer getNumeroEquipamento() {
        Integer cupomFiscal = -1;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String numeroSerie = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            cupomFiscal = Integer.valueOf(numeroSerie);
        }
        return cupomFiscal;
    }

    @Override
    public int getCOO(int tipo) {
        int numeroCupom = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String numeroCupomStr = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            numeroCupom = Util.string2int(numeroCupomStr);
            if (tipo == 1) {
                numeroCupom++;
            }
        }
        return numeroCupom;
    }

    @Override
    public LocalDate getDataMovimento() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String data = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            return DataHoraFactory.string2LocalDate(data, BuscaFechamento.IIiiIiiIIiIi(""));
        }
        return null;
    }

    @Override
    public LocalDateTime getDataHora() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
            String data = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")))) {
                String hora = buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""));
                return DataHoraFactory.string2LocalDateTime(data + hora, DestaxaResult.IIiiIiiIIiIi(""));
            }
        }
        return null;
    }

    @Override
    public BigDecimal getGrandeTotal() {
        BigDecimal grandeTotal = BigDecimal.ZERO;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            String grandeTotalStr = buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi(""));
            grandeTotal = Util.string2BigDecimal(grandeTotalStr.replace(BuscaFechamento.IIiiIiiIIiIi(""), ""));
        }
        return grandeTotal;
    }

    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String banco, String estado, String cidade, String cabecalho) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), BuscaFechamento.IIiiIiiIIiIi(""), 7);
        trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, DestaxaResult.IIiiIiiIIiIi("")));

        INIFile arquivoIni = new INIFile(BuscaFechamento.IIiiIiiIIiIi(""));

        // Formata valor e data
        String valorString = Util.formataNumero(valor, DestaxaResult.IIiiIiiIIiIi(""), 2);
        String dataString = Util.formataDataHora(data, BuscaFechamento.IIiiIiiIIiIi(""));

        // Monta o cheque
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), cidade, 7);
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), dataString, 2);
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), estado, 7);
        // Propriedades do layout lidas da seção do banco; vazias usam o valor padrão
        String propriedade1 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade1.isEmpty()) {
            propriedade1 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade1, 4);
        String propriedade2 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade2.isEmpty()) {
            propriedade2 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade2, 4);
        String propriedade3 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade3.isEmpty()) {
            propriedade3 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade3, 4);
        String propriedade4 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade4.isEmpty()) {
            propriedade4 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade4, 4);
        String propriedade5 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade5.isEmpty()) {
            propriedade5 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade5, 4);
        String propriedade6 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade6.isEmpty()) {
            propriedade6 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade6, 4);
        String propriedade7 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade7.isEmpty()) {
            propriedade7 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade7, 4);
        String propriedade8 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade8.isEmpty()) {
            propriedade8 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade8, 4);
        String propriedade9 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade9.isEmpty()) {
            propriedade9 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade9, 4);
        String propriedade10 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade10.isEmpty()) {
            propriedade10 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade10, 4);
        String propriedade11 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade11.isEmpty()) {
            propriedade11 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade11, 4);
        String propriedade12 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade12.isEmpty()) {
            propriedade12 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade12, 4);
        String propriedade13 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade13.isEmpty()) {
            propriedade13 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade13, 4);
        String propriedade14 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade14.isEmpty()) {
            propriedade14 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade14, 4);
        String propriedade15 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade15.isEmpty()) {
            propriedade15 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade15, 4);
        String propriedade16 = arquivoIni.getStringProperty(banco, DestaxaResult.IIiiIiiIIiIi(""));
        if (propriedade16.isEmpty()) {
            propriedade16 = BuscaFechamento.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), propriedade16, 4);
        String propriedade17 = arquivoIni.getStringProperty(banco, BuscaFechamento.IIiiIiiIIiIi(""));
        if (propriedade17.isEmpty()) {
            propriedade17 = DestaxaResult.IIiiIiiIIiIi("");
        }
        DLLG2.DLLG2_AdicionaParam(handle, BuscaFechamento.IIiiIiiIIiIi(""), propriedade17, 4);

        DLLG2.DLLG2_AdicionaParam(handle, DestaxaResult.IIiiIiiIIiIi(""), valorString, 6);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
            return true;
        }
        return false;
    }

}
