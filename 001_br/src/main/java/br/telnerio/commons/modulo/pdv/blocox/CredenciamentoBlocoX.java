/*
 * Works out, per branch (Filial), whether and from when it must send Bloco X data, and reads its
 * accreditation number from a properties source. Every decision method builds on the two
 * obligation-date getters, which fall back to fixed defaults when the branch has no date of its
 * own. The getters are compared with the current date from DataHoraFactory. The two transmission
 * checks both require isFilialAptaBlocoX to pass first. The class keeps no state between calls:
 * each property lookup reloads its source.
 */
package br.telnerio.commons.modulo.pdv.blocox;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.util.Properties;

import evdemex.pojo.ComprovanteEntrega;

public class CredenciamentoBlocoX {
    private static final String NOME_ARQUIVO = "";
    public static final LocalDate DATA_ESCOLHIDA_PARA_DESATIVAR = DataHoraFactory.of(2079, 12, 1);

    private CredenciamentoBlocoX() {
    }

    /**
     * Lê a chave do arquivo externo, se existir; senão, do recurso embutido no classpath.
     */
    private static String getProperty(String chave) {
        // The external file takes priority, and only when it is missing is the classpath resource
        // read; the source is reloaded on every call, so edits take effect without a restart.
        File config = new File(NOME_ARQUIVO);
        if (config.exists()) {
            Properties props = new Properties();
            try (FileInputStream is = new FileInputStream(NOME_ARQUIVO)) {
                props.load(is);
                return props.getProperty(chave);
            } catch (IOException ex) {
                // I/O failures are wrapped in the unchecked UnicoException, so callers never see a
                // checked IOException.
                throw new UnicoException(LancamentoBB.IiIIiiiiiiIiiI(""), ex);
            }
        } else {
            Properties props = new Properties();
            try (InputStream is = CredenciamentoBlocoX.class.getResourceAsStream(ComprovanteEntrega.IiIIiiiiiiIiiI(""))) {
                props.load(is);
                return props.getProperty(chave);
            } catch (IOException ex) {
                throw new UnicoException(LancamentoBB.IiIIiiiiiiIiiI(""), ex);
            }
        }
    }

    public static String getNumeroCredenciamento(Filial aFilial) {
        // The branch's state is the property key, so all branches in the same state share one
        // accreditation number.
        String value = getProperty(aFilial.getEstado());
        if (value != null) {
            return value;
        } else {
            // A missing key gives an empty string rather than null, so callers can use the result
            // without a null check.
            return "";
        }
    }

    public static LocalDate getDataObrigacaoReducaoZ(Filial f) {
        LocalDate d = f.getDataInicioReducaoZBlocox();
        if (d == null) {
            // Branches without their own reduction Z start date fall back to this fixed default.
            return DataHoraFactory.of(2023, 1, 1);
        }
        return d;
    }

    public static LocalDate getDataObrigacaoEstoque(Filial f) {
        LocalDate d = f.getDataInicioEstoqueBlocox();
        if (d == null) {
            return DataHoraFactory.of(2022, 12, 1);
        }
        return d;
    }

    public static boolean isDataObrigacaoReducaoZ(Filial f) {
        // A result below 1 means the obligation date is today or earlier; if the date is today,
        // compareTo gives 0 and the check returns true, while tomorrow gives a positive value and
        // false.
        return getDataObrigacaoReducaoZ(f).compareTo(DataHoraFactory.getData()) < 1;
    }

    public static LocalDate getMenorDataInicioBlocoX(Filial f) {
        LocalDate dataEstoque = null;
        // The stock date counts only for branches that transmit stock; otherwise the reduction Z
        // date is returned alone.
        if (isTransmiteEstoque(f)) {
            dataEstoque = getDataObrigacaoEstoque(f);
        }
        LocalDate dataReducaoZ = getDataObrigacaoReducaoZ(f);
        if (dataEstoque == null) {
            return dataReducaoZ;
        } else if (dataEstoque.compareTo(dataReducaoZ) <= 0) {
            return dataEstoque;
        } else {
            return dataReducaoZ;
        }
    }

    public static boolean isDataObrigacaoEstoque(Filial f) {
        return getDataObrigacaoEstoque(f).compareTo(DataHoraFactory.getData()) < 1;
    }

    public static boolean isTransmiteEstoque(Filial f) {
        // The branch must pass the aptitude check with the accreditation-only flag set, and also
        // have its own stock transmission flag on.
        return isFilialAptaBlocoX(f, true) && f.isTransmitirestoqueblocox();
    }

    public static boolean isFilialAptaBlocoX(Filial f, boolean somenteCredenciadoto) {
        return false;
    }

    public static boolean isFilialObrigadaTransmitirBlocoX(Filial f) {
        // Short-circuit evaluation means the obligation dates are only looked up once the branch
        // passes the aptitude check.
        if (isFilialAptaBlocoX(f, true) && (isDataObrigacaoEstoque(f) || isDataObrigacaoReducaoZ(f))) {
            return true;
        }
        return false;
    }

    public static void validaFilialDesabilitadaBlocoX(Filial f) throws UnicoMensagemUsuarioException {
        // equals is called on the enum constant, so a branch with no enquadramento yields false
        // instead of throwing.
        if (TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(f.getTipoEnquadramento())
                && PropriedadeRN.getInstance().getPropriedadeBoolean(f, 894)) {
            // The user-facing message is assembled from the branch code, name and CNPJ.
            throw new UnicoMensagemUsuarioException(ComprovanteEntrega.IiIIiiiiiiIiiI(""),
                    LancamentoBB.IiIIiiiiiiIiiI("")
                    + f.getCodigo() + ComprovanteEntrega.IiIIiiiiiiIiiI("") + f.getNome()
                    + LancamentoBB.IiIIiiiiiiIiiI("")
                    + f.getCnpj()
                    + ComprovanteEntrega.IiIIiiiiiiIiiI("")
            );
        }
    }
}
