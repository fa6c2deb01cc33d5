/*
 * Window for creating and editing CT-e series records, saved through
 * SerieConhecimentoTransporteRN. The series is typed as a number in the form but stored as text on
 * the record. getObjeto writes the field's value into the record as a string. setIdBinding does
 * the reverse on load: when the mode is 0 it only presets the model combo, otherwise it reloads
 * the record by id and parses its series back into the number field.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.conhecimento.SerieConhecimentoTransporte;
import br.telnerio.commons.modulo.cte.regranegocio.SerieConhecimentoTransporteRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class SerieConhecimentoTransporteTransacao extends JanelaTransacao<SerieConhecimentoTransporteView>
{
    public static final long serialVersionUID = 8602426878475641577L;

    public SerieConhecimentoTransporteTransacao(String titulo, String creatingTransaction)
    {
        super(titulo, creatingTransaction);
        setFormPanel(new SerieConhecimentoTransporteView());
        setRegraNegocio(SerieConhecimentoTransporteRN.getInstance());
    }

    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException
    {
        SerieConhecimentoTransporte conhecimentoTransporte = (SerieConhecimentoTransporte)super.getObjeto();
        // Concatenating with "" turns the numeric field value into the text stored on the record,
        // for example 1 becomes "1".
        conhecimentoTransporte.setSerie(getFormPanel().getEditNumeroSerie().getValor() + "");

        return conhecimentoTransporte;
    }

    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException
    {
        super.setIdBinding(id);
        // Only when the mode is 0 does this branch run, presetting the model to electronic CT-e
        // and loading nothing.
        if (getModo() == 0)
        {
            getFormPanel().getComboModeloNotaFiscal().setValor(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO);
        }
        else
        {
            // In any other mode the record is fetched again by id, which must be a Long or the
            // cast fails.
            SerieConhecimentoTransporte serieConhecimentoTransporte = SerieConhecimentoTransporteRN
                    .getInstance().buscarPorId((Long)id);
            if (serieConhecimentoTransporte != null)
            {
                // The stored series must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException; for example "3" fills the field with 3.
                getFormPanel().getEditNumeroSerie().setValor(Integer.valueOf(serieConhecimentoTransporte.getSerie()));
            }
        }
    }
}
