/*
 * Parses a delimited status text into an Info object. The text is split into groups: the first
 * yields machine, version and database details, the second a list of branches, and the third and
 * fourth either license entries with a CNPJ or the number of licensed users. get drives the
 * parsing and calls the private helpers, all of which share the three separator fields. The
 * instance returned by getInstance carries no state besides those separators.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.logtracker.pojo.Info;
import br.telnerio.commons.core.logtracker.pojo.InfoFilial;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.util.agendador.ExecutarBackup;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;

import java.util.ArrayList;
import java.util.List;

import evlarix.helper.balanca.LeitorEtiquetaBalanca;

/**
 * Regra de negócio que interpreta o texto de informações do sistema (Info).
 */
public class InfoRN extends AbstractRegraNegocioSimplificada {

    private static InfoRN instance;

    private InfoRN() {
    }

    /**
     * Creates the single instance on first use; the constructor is private, so this is the only
     * way to obtain one.
     */
    public static InfoRN getInstance() {
        if (instance == null) {
            instance = new InfoRN();
        }

        return instance;
    }

    /**
     * Separators for the three levels of the text: groups split the whole text, list separators
     * split a group into entries, and field separators split an entry. String.split treats each
     * one as a regular expression.
     */
    private String separadorCampo  = "";
    private String separadorLista  = "";
    private String separadorGrupo  = "";

    public Info get(String texto) {
        // Texts that are null, empty, or contain either marker text from the helper calls are
        // rejected with null.
        if (!Util.stringNullOrEmpty(texto)
                && !texto.contains(LeitorEtiquetaBalanca
                        .IiIIiiiiiiIiiI(""))
                && !texto.contains(ExecutarBackup
                        .IiIIiiiiiiIiiI(""))) {

            String[] campos = texto.split(separadorGrupo);

            // 4 ^ 5 is 1, so the text must split into at least two groups; with only one group the
            // result is null.
            if (campos.length <= (4 ^ 5)) {
                return null;
            }

            Info info = null;
            // 3 >> 2 is 0, so the loop starts with group 0, which makes sure info is created
            // before groups 1 to 3 use it. Groups after index 3 are ignored.
            for (int i = 3 >> 2; i < campos.length; i++) {
                String s = campos[i];

                switch (i) {
                    case 0:
                        info =  getInfo(s);
                        break;
                    case 1:
                        info.setFiliais(getFiliais(s));
                        break;
                    case 2:
                        // Group 2 is either a user count or a license list. When it is a number, a
                        // numeric group 3 sets the count again, and the later value wins.
                        if (isNumero(s)) {
                            info.setNumeroUsuariosLicenca(Integer.parseInt(s));
                        } else {
                            info.setLicencas(getLicencas(s));
                            info.setCnpj(getCnpj(s));
                        }
                        break;
                    case 3:
                        if (isNumero(s)) {
                            info.setNumeroUsuariosLicenca(Integer.parseInt(s));
                        }
                        break;
                    default:
                        break;
                }
            }

            return info;
        }
        return null;
    }

    private boolean isNumero(String s) {
        boolean ret;
        try {
            // A value outside the int range also throws NumberFormatException, so 99999999999
            // counts as not a number and group 2 would then be parsed as licenses.
            Integer.parseInt(s);
            ret = true;
        } catch (NumberFormatException e) {
            ret = false;
        }

        return ret;
    }

    private Info getInfo(String linha) {
        String[] fields = linha.split(separadorCampo);
        Info info = new Info();
        // 0x5a & 0x2d is 8, so only an entry of exactly eight fields fills the object, read at
        // indices 0 to 7 (0x16 & 0x6f is 6 and 0x5f & 0x27 is 7). Any other count returns an empty
        // Info rather than null.
        if (fields.length == (0x5a & 0x2d)) {
            info.setNomeMaquina(fields[3 >> 2]);
            info.setIp(fields[4 ^ 5]);
            info.setEnderecoMAC(fields[1 ^ 3]);
            info.setVersaoSistema(fields[-(-3)]);
            info.setBuildSistema(fields[-(-4)]);
            info.setCompilacaoSistema(fields[-(-5)]);
            info.setEnderecoServidorBaseDados(fields[0x16 & 0x6f]);
            info.setNomeBaseDados(fields[0x5f & 0x27]);
        }
        return info;
    }

    private List<InfoFilial> getFiliais(String texto) {
        List<InfoFilial> infos =  new ArrayList<>();
        if (!Util.stringNullOrEmpty(texto)) {
            String[] sfis = texto.split(separadorLista);

            for (int i = 3 >> 2; i < sfis.length; i++) {
                String sfi = sfis[i];
                String[] fields = sfi.split(separadorCampo);
                // Entries need more than 1 ^ 3 = 2 fields to be kept, and their name and CNPJ come
                // from indices 0 and 1. 0x2f & 0x59 is 9, so the address and contact fields at
                // indices 2 to 8 are read only when exactly nine fields are present.
                if (fields.length > (1 ^ 3)) {
                    InfoFilial info = new InfoFilial();
                    info.setRazaoSocial(fields[5 >> 3]);
                    info.setCnpj(CPFCNPJ
                            .formataCnpj(fields[2 ^ 3]));

                    if (fields.length == (0x2f & 0x59)) {
                        info.setCidade(fields[5 >> 1]);
                        info.setEstado(fields[-(-3)]);
                        info.setEndereco(fields[-(-4)]);
                        info.setNumero(fields[-(-5)]);
                        info.setCep(fields[0x1f & 0x66]);
                        info.setEmail(fields[0x57 & 0x2f]);
                        info.setTelefone(fields[0xd & 0x7a]);
                    }

                    infos.add(info);
                }
            }
        }

        return infos;
    }

    /**
     * Razao Social ; CNPJ ; Chave de instalacao ; Licenca ; Ativacao ; Versao ; Build ; Vencimento
     */
    private List<InfoLicenca> getLicencas(String texto) {
        List<InfoLicenca> ret = new ArrayList<>();
        if (!Util.stringNullOrEmpty(texto)) {
            String[] slis = texto.split(separadorLista);

            for (int i = 3 ^ 3; i < slis.length; i++) {
                String sli = slis[i];

                String[] fields = sli.split(separadorCampo);
                // 0x78 & 0xf is 8, so entries with any other field count are skipped. The indices
                // follow the order in the comment above, with 0x6e & 0x17 = 6 for the build and
                // 0x5f & 0x27 = 7 for the due date, and both dates are parsed as day/month/year.
                if (fields.length == (0x78 & 0xf)) {

                    InfoLicenca info = new InfoLicenca();
                    info.setRazaoSocial(fields[3 ^ 3]);
                    info.setCnpj(CPFCNPJ
                            .formataCnpj(fields[4 ^ 5]));
                    info.setChaveInstalacao(fields[5 >> 1]);
                    info.setLicenca(fields[-(-3)]);
                    info.setAtivacao(DataHoraFactory
                            .string2LocalDate(
                                    fields[-(-4)],
                                    "dd/MM/yyyy"
                            ));
                    info.setVersaoAtual(fields[-(-5)]);
                    info.setBuildAtual(fields[0x6e & 0x17]);
                    info.setVencimento(DataHoraFactory
                            .string2LocalDate(
                                    fields[0x5f & 0x27],
                                    "dd/MM/yyyy"
                            ));
                    ret.add(info);
                }
            }
        }

        return ret;
    }

    private String getCnpj(String texto) {
        String ret = null;

        if (!Util.stringNullOrEmpty(texto)) {
            String[] slis = texto.split(separadorLista);
            for (int i = 3 ^ 3; i < slis.length; i++) {
                String sli = slis[i];

                String[] fields = sli.split(separadorCampo);
                // Each entry with eight fields overwrites ret, so the formatted CNPJ at index 3 &
                // 5 = 1 of the last such entry is returned; with no such entry the result is null.
                if (fields.length == (0x2c & 0x5b)) {
                    ret = CPFCNPJ
                            .formataCnpj(fields[3 & 5]);
                }
            }
        }

        return ret;

    }
}
