/*
 * Declares a NOTAS_FISCAIS table schema. The constructor sets identity, primary key and reset
 * flag. adicionaColunas declares eight columns after the serial key, and
 * adicionaChavesEstrangeiras declares three foreign keys. One smallInt column is tied to
 * TipoNotaFiscalManifesto through classeEnum, and all names and labels come from IiIIiiiiiiIiiI
 * calls on two helper classes.
 */
package br.telnerio.commons.domain.dicionario.manifesto;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoNotaFiscalManifesto;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.rotulo.ResponseRotuloApiCorreios;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.tokenizacao.RetornoLoteCpfTokenizadosDTO;

public class ManifestoNotaFiscalTB extends Tabela {
    public ManifestoNotaFiscalTB() {
        super(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);
        setChavePrimaria(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "");
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        bigInt(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
        bigInt(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
        // Placed between the bigInt columns, this smallInt is the only column in the table linked
        // to an enum class.
        smallInt(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoNotaFiscalManifesto.class);
        bigInt(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""));
        // These two varChar columns have fixed limits of 44 and 36 characters, so longer text does
        // not fit them.
        varChar(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
                44);
        varChar(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
                36);
        // Precision 11 with scale 3 keeps three decimal places and up to 8 integer digits, for
        // example 12345678.123.
        numeric(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
                11,
                3);
        // This numeric differs from the one above: precision 12 with scale 2 gives up to 10
        // integer digits, for example 1234567890.12.
        numeric("", RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), 12, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""),
                ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "");
        // The middle foreign key swaps the helper order used by the first and third, so its first
        // argument comes from RetornoLoteCpfTokenizadosDTO.
        addChaveEstrangeira(RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""),
                RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), RetornoLoteCpfTokenizadosDTO.IiIIiiiiiiIiiI(""),
                ResponseRotuloApiCorreios.IiIIiiiiiiIiiI(""), "");
    }
}
