/*
 * Holds one visual theme for transfer: its id, codigo and nome, a TemaBrightness value, color
 * values, a start-button color and image references. Colors and images are plain Strings. Every
 * field is a mutable property with a getter and setter, and starts as null. Nothing is validated
 * or defaulted, so a consumer must handle absent values itself.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.tema;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TemaBrightness;

public class TemaDTO {

    /**
     * Boxed Long, so a theme that has not been persisted yet can carry a null id.
     */
    private Long id;
    private String codigo;
    private String nome;
    /**
     * Only this field is typed as an enum; the color and image fields below are free-form Strings.
     */
    private TemaBrightness brightness;

    /**
     * Color slots in base/on pairs (primary/onPrimary, secondary/onSecondary, tertiary/onTertiary,
     * surface/onSurface, error/onError, success/onSuccess), plus onSurfaceVariant, outline and
     * outlineVariant, which have no base partner. The class stores each value as given and checks
     * no format.
     */
    private String primary;
    private String onPrimary;
    private String secondary;
    private String onSecondary;
    private String tertiary;
    private String onTertiary;
    private String surface;
    private String onSurface;
    private String onSurfaceVariant;
    private String outline;
    private String outlineVariant;
    private String error;
    private String onError;
    private String success;
    private String onSuccess;

    /**
     * Kept apart from the palette above; no accessor ties it to any of the palette colors.
     */
    private String startButtonColor;

    /**
     * Image references kept as Strings; the class does not hold image bytes itself.
     */
    private String backgroundImage;
    private String headerImage;
    private String frontPageImage;
    private String logoImage;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public TemaBrightness getBrightness() {
        return brightness;
    }

    public void setBrightness(TemaBrightness brightness) {
        this.brightness = brightness;
    }

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public String getOnPrimary() {
        return onPrimary;
    }

    public void setOnPrimary(String onPrimary) {
        this.onPrimary = onPrimary;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    public String getOnSecondary() {
        return onSecondary;
    }

    public void setOnSecondary(String onSecondary) {
        this.onSecondary = onSecondary;
    }

    public String getTertiary() {
        return tertiary;
    }

    public void setTertiary(String tertiary) {
        this.tertiary = tertiary;
    }

    public String getOnTertiary() {
        return onTertiary;
    }

    public void setOnTertiary(String onTertiary) {
        this.onTertiary = onTertiary;
    }

    public String getSurface() {
        return surface;
    }

    public void setSurface(String surface) {
        this.surface = surface;
    }

    public String getOnSurface() {
        return onSurface;
    }

    public void setOnSurface(String onSurface) {
        this.onSurface = onSurface;
    }

    public String getOnSurfaceVariant() {
        return onSurfaceVariant;
    }

    public void setOnSurfaceVariant(String onSurfaceVariant) {
        this.onSurfaceVariant = onSurfaceVariant;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getOutlineVariant() {
        return outlineVariant;
    }

    public void setOutlineVariant(String outlineVariant) {
        this.outlineVariant = outlineVariant;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getOnError() {
        return onError;
    }

    public void setOnError(String onError) {
        this.onError = onError;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getOnSuccess() {
        return onSuccess;
    }

    public void setOnSuccess(String onSuccess) {
        this.onSuccess = onSuccess;
    }

    public String getStartButtonColor() {
        return startButtonColor;
    }

    public void setStartButtonColor(String startButtonColor) {
        this.startButtonColor = startButtonColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getFrontPageImage() {
        return frontPageImage;
    }

    public void setFrontPageImage(String frontPageImage) {
        this.frontPageImage = frontPageImage;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

}
