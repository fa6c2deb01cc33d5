package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

/**
 * Identification data shared by the parties of the DPS (tomador, intermediario, prestador).
 */
public interface EntidadeInterface {

    void setCnpj(String cnpj);

    void setCpf(String cpf);

    void setIm(String im);

    void setxNome(String xNome);

    void setEnd(Endereco end);

    void setFone(String fone);

    void setEmail(String email);
}
