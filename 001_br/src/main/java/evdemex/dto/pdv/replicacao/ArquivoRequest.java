/*
 * Request bean carrying one file, or one part of a file, by directory name, file name, byte
 * content and an md5 string, with a part number and a total part count.
 */
package evdemex.dto.pdv.replicacao;

import br.telnerio.commons.core.sistema.StatelessRequest;

public class ArquivoRequest extends StatelessRequest {

    private String nomeDiretorio;
    private String nomeArquivo;
    /**
     * The byte array is stored and returned by reference, so changes made to it after setConteudo
     * show up in the request.
     */
    private byte[] conteudo;
    private String md5;
    /**
     * numeroParte and totalPartes are primitive ints with no range check; unset values read as 0,
     * and nothing here ties numeroParte to totalPartes.
     */
    private int numeroParte;
    private int totalPartes;

    public String getNomeDiretorio() {
        return nomeDiretorio;
    }

    public void setNomeDiretorio(String nomeDiretorio) {
        this.nomeDiretorio = nomeDiretorio;
    }

    public String getNomeArquivo() {
        return nomeArquivo;
    }

    public void setNomeArquivo(String nomeArquivo) {
        this.nomeArquivo = nomeArquivo;
    }

    public byte[] getConteudo() {
        return conteudo;
    }

    public void setConteudo(byte[] conteudo) {
        this.conteudo = conteudo;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getNumeroParte() {
        return numeroParte;
    }

    public void setNumeroParte(int numeroParte) {
        this.numeroParte = numeroParte;
    }

    public int getTotalPartes() {
        return totalPartes;
    }

    public void setTotalPartes(int totalPartes) {
        this.totalPartes = totalPartes;
    }
}
