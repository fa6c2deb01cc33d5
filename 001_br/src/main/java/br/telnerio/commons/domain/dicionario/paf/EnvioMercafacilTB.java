/*
 * Declares an OUTRAS-type table through Tabela. The constructor registers two computed
 * identifiers, the primary key and the reset flag. The overrides then list fifteen columns: one
 * serial, two bigint, three smallint, one date, one datetime, five varchar and two text. They
 * finish with a unique key over two column names and one foreign key. Three of the smallint
 * columns are tied to enum classes through classeEnum, so those columns are linked to EnumSimNao
 * or EndPointMercafacil rather than left as bare numbers.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.EndPointMercafacil;

import evdemex.servidor.nfce.TransmissorNfceUtil;

public class EnvioMercafacilTB extends Tabela {

    public EnvioMercafacilTB() {
        super(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), new String[]{""});
        // (3 & 5) evaluates to 1, so the flag passed here is true, the same as the literal true in
        // EnvioLayoutDotzTB.
        setPodeResetar((3 & 5) != 0);
    }

    @Override
    protected void adicionaColunas() {
        serial("", Alerta.IiIIiiiiiiIiiI("")).notNull();
        bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
        bigInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""));
        // This and the next column are tied to EnumSimNao; the third smallint column uses
        // EndPointMercafacil instead.
        smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
        smallInt(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI("")).classeEnum(EndPointMercafacil.class);
        date("", TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        dateTime(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        // The third arguments evaluate as 0x2f & 0x74 = 36 here, then 50, 50, 40 and 10 for the
        // four varChar calls that follow. Editing one mask changes only that column's argument.
        varChar(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0x2f & 0x74);
        varChar(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0x3a & 0x77);
        varChar(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0x76 & 0x3b);
        varChar(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0x7f & 0x28);
        varChar(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), 0x7e & 0xb);
        text(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
        text(Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesUnicas() {
        // Unlike the other tables here, this unique key is given two column names in its array.
        addChaveUnica(Alerta.IiIIiiiiiiIiiI(""), new String[]{TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI("")});
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // The only foreign key here takes four arguments, the last an empty literal.
        addChaveEstrangeira(TransmissorNfceUtil.IiIIiiiiiiIiiI(""), Alerta.IiIIiiiiiiIiiI(""), TransmissorNfceUtil.IiIIiiiiiiIiiI(""), "");
    }

}
