/*
 * Writes an ImagemProduto into an Android Parcel and rebuilds it from one, getting and setting its
 * private imagem and id fields by name through InjectionUtil. The order is fixed on both sides:
 * the instance key, the imagem string, then id. id is written as a -1 null flag, or as 1 followed
 * by the value. One IdentityCollection per operation maps instances to keys, so an instance
 * already written is emitted as its key only and read back as the same object.
 */
package br.com.brivora.mkmobile.model.domain;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImagemProduto$$Parcelable
    implements Parcelable, ParcelWrapper<ImagemProduto>
{

    private ImagemProduto imagemProduto;
    public static final Creator<ImagemProduto$$Parcelable> CREATOR = new Creator<ImagemProduto$$Parcelable>() {


        public ImagemProduto$$Parcelable createFromParcel(Parcel parcel) {
            return new ImagemProduto$$Parcelable(ImagemProduto$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ImagemProduto$$Parcelable[] newArray(int size) {
            return new ImagemProduto$$Parcelable[size] ;
        }

    }
    ;

    public ImagemProduto$$Parcelable(ImagemProduto imagemProduto) {
        this.imagemProduto = imagemProduto;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(imagemProduto, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in identityMap is written as its key with no fields. Otherwise put
     * assigns a new key, which is written before the fields.
     */
    public static void write(ImagemProduto imagemProduto, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(imagemProduto);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(imagemProduto));
        parcel .writeString(((String) InjectionUtil.getField(String.class, ImagemProduto.class, imagemProduto, "imagem")));
        if (InjectionUtil.getField(Integer.class, ImagemProduto.class, imagemProduto, "id") == null) {
            parcel .writeInt(-1);
        } else {
            parcel .writeInt(1);
            parcel .writeInt(((int) InjectionUtil.getField(Integer.class, ImagemProduto.class, imagemProduto, "id")));
        }
    }

    public ImagemProduto getParcel() {
        return imagemProduto;
    }

    /**
     * A key already present returns the stored object. A key that is still only reserved marks an
     * object being built, so reading stops with ParcelerRuntimeException.
     */
    public static ImagemProduto read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ImagemProduto) identityMap .get(identity));
        }
        int key = identityMap .reserve();
        ImagemProduto imagemProduto = new ImagemProduto();
        identityMap .put(key, imagemProduto);
        InjectionUtil.setField(ImagemProduto.class, imagemProduto, "imagem", parcel .readString());
        // An id of 42 arrives as the ints 1, 42. A null id arrives as the single int -1, so no
        // second int is read.
        int idFlag = parcel .readInt();
        InjectionUtil.setField(ImagemProduto.class, imagemProduto, "id", ((idFlag <0)?((Integer) null):Integer.valueOf(parcel .readInt())));
        identityMap .put(identity, imagemProduto);
        return imagemProduto;
    }

}
