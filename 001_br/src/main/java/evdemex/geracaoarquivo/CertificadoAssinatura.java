/*
 * Holds the private key and X.509 certificate that AssinaXml signs with. Setting the certificate
 * also records its expiry date.
 */
package evdemex.geracaoarquivo;

import br.telnerio.commons.core.util.DataHoraFactory;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.LocalDate;

public class CertificadoAssinatura {

    private PrivateKey privateKey;
    private X509Certificate certificate;
    private LocalDate dataCertificado;

    public void setCertificate(X509Certificate certificate) {
        this.certificate = certificate;
        // The expiry is the certificate's notAfter converted to a LocalDate, so only the date is
        // kept. A null certificate throws here.
        this.dataCertificado = DataHoraFactory.date2LocalDate(certificate.getNotAfter());
    }

    public X509Certificate getCertificate() {
        return this.certificate;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public PrivateKey getPrivateKey() {
        return this.privateKey;
    }

    public LocalDate getDataCertificado() {
        return this.dataCertificado;
    }
}
