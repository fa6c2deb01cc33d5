/*
 * Catalogs the external resource files the system imports. For each it gives the file and server
 * folder name, whether it is active, refreshed at startup or stored in the database, and which
 * import class handles it. Callers can list active types with getAtivos and dispatch on
 * getClasseImportacao.
 */
package br.telnerio.commons.domain.pojo.enuns.importacao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.regranegocio.importacao.BeneficioFiscalImportacao;
import br.telnerio.commons.domain.regranegocio.importacao.CestImportacao;
import br.telnerio.commons.domain.regranegocio.importacao.CnpjAdmImportacao;
import br.telnerio.commons.domain.regranegocio.importacao.IbptImportacao;
import br.telnerio.commons.domain.regranegocio.importacao.NcmImportacao;
import br.telnerio.commons.domain.regranegocio.importacao.RedeSitefImportacao;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TipoArquivoRecursoExterno implements AbstractEnum<Integer> {

    IBPT(0, "Ibpt"),
    NCM(1, "Ncm"),
    BENEFICIO_FISCAL(2, "Beneficio fiscal"),
    REDE_SITEF(3, "Rede sitef"),
    CNPJ_ADM(4, "Cnpj adm"),
    BENEFICIO_FISCAL2(5, "Beneficio fiscal2"),
    CEST(6, "Cest");

    private final Integer id;
    private final String descricao;

    TipoArquivoRecursoExterno(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public boolean isAtivo() {
        // BENEFICIO_FISCAL is the only inactive type; BENEFICIO_FISCAL2 stays active.
        return this != BENEFICIO_FISCAL;
    }

    public static List<TipoArquivoRecursoExterno> getAtivos() {
        // Keeps declaration order and returns a new list of six types on each call.
        return Stream.of(values()).filter(TipoArquivoRecursoExterno::isAtivo).collect(Collectors.toList());
    }

    public String getNomeArquivo() {
        // File and folder names both come from the lowercased constant name, e.g. CNPJ_ADM gives
        // "cnpj_adm", so renaming a constant changes both.
        return name().toLowerCase();
    }

    public String getPastaServidor() {
        // Same value as getNomeArquivo.
        return name().toLowerCase();
    }

    public boolean isAtualizarInicializacao() {
        return this == IBPT || this == NCM || this == CEST;
    }

    public boolean isSalvarArquivoBanco() {
        // Every type except REDE_SITEF has its file saved to the database.
        return this != REDE_SITEF;
    }

    public Class<?> getClasseImportacao() {
        // Both fiscal-benefit types share one import class; every current constant has a case, so
        // null comes back only for a constant added without one.
        switch (this) {
            case BENEFICIO_FISCAL:
            case BENEFICIO_FISCAL2:
                return BeneficioFiscalImportacao.class;
            case CEST:
                return CestImportacao.class;
            case CNPJ_ADM:
                return CnpjAdmImportacao.class;
            case IBPT:
                return IbptImportacao.class;
            case NCM:
                return NcmImportacao.class;
            case REDE_SITEF:
                return RedeSitefImportacao.class;
            default:
                return null;
        }
    }
}
