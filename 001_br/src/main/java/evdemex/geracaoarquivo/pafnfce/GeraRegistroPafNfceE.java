/*
 * Writes one register type; for each row, the line takes cnpjEmitente, the names, the numbers and
 * the key field from one of two key sets, chosen by whether nomeDestinatario is present. A
 * negative valor is written as a changed sign field followed by its absolute value. Every line
 * carries the date on which this writer object was created.
 */
package evdemex.geracaoarquivo.pafnfce;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.AdicaoDeclaracaoImportacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSMunicipio;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import java.io.BufferedWriter;
import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;

import evdemex.dto.pdv.paf.RegistroPafRequest;

public class GeraRegistroPafNfceE extends AbstractGeraRegistroPafNfce {

    private BufferedWriter bw;
    private RegistroPafRequest request;
    /**
     * Set at construction, so all lines from one instance carry the same date, even if writing
     * runs past midnight.
     */
    private LocalDate dataArquivo = DataHoraFactory.getData();

    public GeraRegistroPafNfceE(BufferedWriter bw, RegistroPafRequest request) {
        this.bw = bw;
        this.request = request;
    }

    public void gerar() {
        gerarRegistro(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""), new File(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI("")), (res) -> {
            String nomeDestinatario = (String) res.get(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
            BigDecimal valor = (BigDecimal) res.get("");

            // The default comes from the session's filial; only the else branch replaces it with a
            // value from the row.
            String cnpjEmitente = request.getSessao().getFilial().getCnpj();
            String numeroEcf = null;
            String cupomFiscalEcf = null;
            String nomeEmitente = null;
            String cnpjCfe = null;

            // When Util.stringNullOrEmpty reports nomeDestinatario missing, the name and four
            // other fields are read from an alternate set of keys, and nomeEmitente is not cut to
            // 6 characters here as it is in the else branch.
            if (Util.stringNullOrEmpty(nomeDestinatario)) {
                nomeDestinatario = (String) res.get("");
                cupomFiscalEcf = (String) res.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
                nomeEmitente = (String) res.get(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
                cnpjCfe = (String) res.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
                numeroEcf = (String) res.get(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
            } else {
                cupomFiscalEcf = (String) res.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
                nomeEmitente = formatarString((String) res.get(GrupoIBSMunicipio.IiIIiiiiiiIiiI("")), 6);
                cnpjEmitente = (String) res.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
                cnpjCfe = (String) res.get(GrupoIBSMunicipio.IiIIiiiiiiIiiI(""));
                numeroEcf = (String) res.get(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""));
            }

            String sinal = GrupoIBSMunicipio.IiIIiiiiiiIiiI("");
            // A null valor throws NullPointerException here; a negative one switches the sign
            // field and is written unsigned, so -12.5 is written as 12.5 after the sign, in a
            // field of width 9 with 3 decimals.
            if (valor.compareTo(BigDecimal.ZERO) < 0) {
                sinal = "";
                valor = valor.abs();
            }

            // dataArquivo is written before the row's own date, so in every line the generation
            // date comes before the row date.
            bw.append(AdicaoDeclaracaoImportacaoNFE.IiIIiiiiiiIiiI(""))
                .append(formatarCpfCnpj(cnpjEmitente))
                .append(formatarString(nomeDestinatario, 14))
                .append(formatarNumero(Util.apenasNumeros(cnpjCfe), 7))
                .append(formatarNumero(numeroEcf, 8))
                .append(formatarString(cupomFiscalEcf, 50))
                .append(formatarString(nomeEmitente, 6))
                .append(sinal)
                .append(formatarBigDecimal(valor, 9, 3))
                .append(formatarData(dataArquivo))
                .append(formatarData((LocalDate) res.get("")))
                .append(novaLinha());
        });
    }
}
