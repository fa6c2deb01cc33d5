package Requisitos.RN;

import Sistema.Control.PdvControl;
import Sistema.EvdeMexSistema;

import java.time.LocalDate;

import evdemex.dto.pdv.paf.RegistroPafRequest;
import evdemex.geracaoarquivo.pafecf.RegistroPafHelper;

/**
 * Gera o arquivo de Movimento por ECF (PAF-ECF) do dia da reducao Z, na pasta dos arquivos do PAF,
 * de onde o monitor de arquivos o replica quando configurado.
 */
public class MovimentoEcf {

    public void gerar(LocalDate dataMovimento) {
        PdvControl pc = PdvControl.getPdvControl();
        RegistroPafRequest request = new RegistroPafRequest();
        request.setDataInicial(dataMovimento);
        request.setDataFinal(dataMovimento);
        request.setEcfSerie(pc.getEcfNumeroSerie());
        request.setParam(EvdeMexSistema.getParametrosArquivoPaf());
        try {
            new RegistroPafHelper(request).exportarMovimentoEcfLocal();
        } catch (RuntimeException e) {
            pc.getLog().escreveErro(IIiiIiiIIiIi(""), e);
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
