package Sistema.ImpressorasFiscais;

import Sistema.JNA.DllG2;
import Sistema.RN.GeraDanfeMei;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public abstract class ImpressoraFiscalFiscNet extends ImpressoraFiscal {

    protected DllG2 DLLG2 = DllG2.INSTANCE;
    protected int handle;

    @Override
    public String getLetraMFAdicional() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""))))
            {
            String dado = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            // the additional letter is the last character, when it is not a digit
            if (!Character.isDigit(dado.charAt(dado.length() - 1))) {
                return new String(new char[] {dado.charAt(dado.length() - 1)});
                }
            }
        return "";
        }

    @Override
    public Integer getNumeroEquipamento() {
        Integer numeroEquipamento = -1;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""))))
            {
            numeroEquipamento = Integer.valueOf(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            }
        return numeroEquipamento;
        }

    @Override
    public int getTipoDocumentoFechado() {
        int numeroDocumento = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            numeroDocumento = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            switch (numeroDocumento) {
                case 0x4:
                case 0x5:
                case 0x6:
                case 0xE: {
                    return 2;
                }
                case 0xC:
                case 0xD: {
                    return 3;
                }
                case 0x3: {
                    return 1;
                }
                case 0xF: {
                    return 4;
                }
                default:
                    break;
                }
            }
        return numeroDocumento;
        }

    @Override
    public int getTipoDocumentoAberto() {
        int numeroDocumento = 0;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            numeroDocumento = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            switch (numeroDocumento) {
                case 0x4:
                case 0x5:
                case 0x6:
                case 0xE: {
                    return 2;
                }
                case 0xC:
                case 0xD: {
                    return 3;
                }
                case 0x3: {
                    return 1;
                }
                case 0xF: {
                    return 4;
                }
                default:
                    break;
                }
            }
        return numeroDocumento;
        }

    @Override
    public int getStatusImpressoraFiscal() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            if (buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).charAt(0) == '1')
                {
                return 6;
                }
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                // status flag in bit 0x80
                if ((Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) & 0x80) == 0x80) {
                    return 5;
                    }
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
                if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                    if (buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).charAt(0) == '0')
                        {
                        return 4;
                        }
                    return 0x1;
                    }
                return 0;
                }
            return 0;
            }
        return 0;
        }

    @Override
    public int getStatusPapel() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            if (Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) == 1) {
                return 2;
                }
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                if (Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""))) == 1) {
                    return 1;
                    }
                return 0x0;
                }
            return 4;
            }
        return 4;
        }

    @Override
    public int getCOO(int flag) {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            int coo = Util.string2int(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")));
            if (flag == 1) {
                coo += 1;
                }
            return coo;
            }
        return 0;
        }

    @Override
    public LocalDate getDataMovimento() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            return DataHoraFactory.string2LocalDate(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")), SelfServiceController.IIiiIiiIIiIi(""));
            }
        return null;
        }

    @Override
    public LocalDateTime getDataHora() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            String dataPura = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                String horasPura = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                return DataHoraFactory.string2LocalDateTime(dataPura + horasPura, GeraDanfeMei.IIiiIiiIIiIi(""));
                }
            }
        return null;
        }

    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
            String dataPura = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                String horaPura = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                return DataHoraFactory.string2LocalDateTime(dataPura + horaPura, SelfServiceController.IIiiIiiIIiIi(""));
                }
            }
        return null;
        }

    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
            int cro = Util.string2int(buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi("")));
            DLLG2.DLLG2_LimpaParams(handle);
            DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi("") + cro + GeraDanfeMei.IIiiIiiIIiIi(""), 7);
            if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi("")))) {
                String dataPura = buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi(""));
                DLLG2.DLLG2_LimpaParams(handle);
                DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi("") + cro + SelfServiceController.IIiiIiiIIiIi(""), 7);
                if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi("")))) {
                    String horaPura = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
                    return DataHoraFactory.string2LocalDateTime(dataPura + horaPura, GeraDanfeMei.IIiiIiiIIiIi(""));
                    }
                }
            }
        return null;
        }

    @Override
    public BigDecimal getGrandeTotal() {
        BigDecimal gt = BigDecimal.ZERO;
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, SelfServiceController.IIiiIiiIIiIi(""), GeraDanfeMei.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, SelfServiceController.IIiiIiiIIiIi(""))))
            {
            gt = Util.string2BigDecimal(buscaRetorno(handle, GeraDanfeMei.IIiiIiiIIiIi("")).replace(SelfServiceController.IIiiIiiIIiIi(""), ""));
            }
        return gt;
        }

    @Override
    public String getCNPJPropriatario() {
        String CNPJ = "";
        DLLG2.DLLG2_LimpaParams(handle);
        DLLG2.DLLG2_AdicionaParam(handle, GeraDanfeMei.IIiiIiiIIiIi(""), SelfServiceController.IIiiIiiIIiIi(""), 7);
        if (trataRetorno(DLLG2.DLLG2_ExecutaComando(handle, GeraDanfeMei.IIiiIiiIIiIi(""))))
            {
            CNPJ = buscaRetorno(handle, SelfServiceController.IIiiIiiIIiIi(""));
            }
        return CNPJ;
        }
	}
