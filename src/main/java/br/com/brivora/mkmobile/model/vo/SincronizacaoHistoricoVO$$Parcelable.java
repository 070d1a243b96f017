/*
 * Copies a SincronizacaoHistoricoVO into an Android Parcel and back, using Parceler's
 * InjectionUtil to get and set its private fields by name. write and read must handle the fields
 * in the same order: idSincronizacao, data, idUsuario, nome, id, quantidade. Each Integer goes out
 * as a flag (-1 for null, 1 otherwise), followed by the value when non-null; the two Strings use
 * writeString and readString directly. An IdentityCollection tracks instances already written or
 * read, so a repeated instance is sent as its key alone and rebuilt as the same object.
 */
package br.com.brivora.mkmobile.model.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

public class SincronizacaoHistoricoVO$$Parcelable implements android.os.Parcelable, org.parceler.ParcelWrapper<SincronizacaoHistoricoVO> {
	/**
	 * Android calls CREATOR to rebuild the wrapper from a Parcel. Each read starts with a fresh
	 * IdentityCollection, as writeToParcel does for each write.
	 */
	public static final Parcelable.Creator<SincronizacaoHistoricoVO$$Parcelable> CREATOR = new Parcelable.Creator<SincronizacaoHistoricoVO$$Parcelable>() {
		@Override
		public SincronizacaoHistoricoVO$$Parcelable[] newArray(int size) {
			return new SincronizacaoHistoricoVO$$Parcelable[size];
		}

		@Override
		public SincronizacaoHistoricoVO$$Parcelable createFromParcel(Parcel parcel) {
			return new SincronizacaoHistoricoVO$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
		}
	};

	/**
	 * The wrapped instance; getParcel returns it unchanged.
	 */
	private SincronizacaoHistoricoVO sincronizacaoHistoricoVO;

	public SincronizacaoHistoricoVO$$Parcelable(SincronizacaoHistoricoVO sincronizacaoHistoricoVO) {
		this.sincronizacaoHistoricoVO = sincronizacaoHistoricoVO;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(sincronizacaoHistoricoVO, parcel, flags, new org.parceler.IdentityCollection());
	}

	public static void write(SincronizacaoHistoricoVO sincronizacaoHistoricoVO, Parcel parcel, int i, org.parceler.IdentityCollection identitySet) {
		// getKey returns -1 for an instance not yet seen. A seen instance writes only its key and
		// stops, and read then returns the object it already built for that key.
		int identity = identitySet.getKey(sincronizacaoHistoricoVO);
		if (identity != -1) {
			parcel.writeInt(identity);
			return;
		}
		// put registers the instance and returns its new key, which is written ahead of the
		// fields.
		parcel.writeInt(identitySet.put(sincronizacaoHistoricoVO));
		// Trace: idSincronizacao 7 writes the ints 1 then 7, while null writes only -1. The reader
		// must therefore consume a second int only when the flag is not negative.
		if (org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "idSincronizacao") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt((Integer) org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "idSincronizacao"));
		}
		// Parcel.writeString accepts null and readString gives it back, so data and nome need no
		// presence flag.
		parcel.writeString((String) org.parceler.InjectionUtil.getField(String.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "data"));
		if (org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "idUsuario") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt((Integer) org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "idUsuario"));
		}
		parcel.writeString((String) org.parceler.InjectionUtil.getField(String.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "nome"));
		if (org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "id") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt((Integer) org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "id"));
		}
		if (org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "quantidade") == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			parcel.writeInt((Integer) org.parceler.InjectionUtil.getField(Integer.class, SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "quantidade"));
		}
	}

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public SincronizacaoHistoricoVO getParcel() {
		return sincronizacaoHistoricoVO;
	}

	public static SincronizacaoHistoricoVO read(Parcel parcel, org.parceler.IdentityCollection identitySet) {
		int identity = parcel.readInt();
		// A key already present means this object was read earlier in the same parcel. A key that
		// is only reserved means the object is still being built, which is rejected with
		// ParcelerRuntimeException.
		if (identitySet.containsKey(identity)) {
			if (identitySet.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (SincronizacaoHistoricoVO) identitySet.get(identity);
		}
		// Reserves a slot and stores the new empty instance before any field is read, so the
		// identity set already knows of it while its fields are filled.
		int reservation = identitySet.reserve();
		SincronizacaoHistoricoVO sincronizacaoHistoricoVO = new SincronizacaoHistoricoVO();
		identitySet.put(reservation, sincronizacaoHistoricoVO);
		Integer integer;
		// Tests for any negative flag rather than exactly -1, so every negative value means null.
		// A non-negative flag is followed by the value itself.
		if (parcel.readInt() < 0) {
			integer = null;
		} else {
			integer = parcel.readInt();
		}
		org.parceler.InjectionUtil.setField(SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "idSincronizacao", integer);
		org.parceler.InjectionUtil.setField(SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "data", parcel.readString());
		if (parcel.readInt() < 0) {
			integer = null;
		} else {
			integer = parcel.readInt();
		}
		org.parceler.InjectionUtil.setField(SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "idUsuario", integer);
		org.parceler.InjectionUtil.setField(SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "nome", parcel.readString());
		if (parcel.readInt() < 0) {
			integer = null;
		} else {
			integer = parcel.readInt();
		}
		org.parceler.InjectionUtil.setField(SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "id", integer);
		if (parcel.readInt() < 0) {
			integer = null;
		} else {
			integer = parcel.readInt();
		}
		org.parceler.InjectionUtil.setField(SincronizacaoHistoricoVO.class, sincronizacaoHistoricoVO, "quantidade", integer);
		// Records the finished object under the key read from the parcel, so a later occurrence of
		// that key returns this same instance.
		identitySet.put(identity, sincronizacaoHistoricoVO);
		return sincronizacaoHistoricoVO;
	}
}
